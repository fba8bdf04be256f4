package com.lannodex.core.ui.conversation.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FullScreenImageActivity extends AppCompatActivity {
}
