// Stands in for React Native's ReactActivity: an AppCompatActivity run by the ActivityDelegate it creates.
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseReactActivity extends AppCompatActivity {
    private final ActivityDelegate delegate;

    protected BaseReactActivity() {
        delegate = createActivityDelegate();
    }

    protected abstract ActivityDelegate createActivityDelegate();

    public ActivityDelegate getActivityDelegate() {
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }
}
