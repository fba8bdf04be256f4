/*
 * Shows one spend-and-win game: it reads the game id and title from the launching intent, builds a
 * view model over an ApiService, and asks for the game's event list, whose LiveData result fills a
 * RecyclerView. The list adapter calls back into activateEvent and claimReward, which start calls
 * through the same view model. A successful activation reloads the event list, and a successful
 * claim opens a completion dialog. Each network start first checks connectivity, and the screen
 * closes if the device is offline or if starting the call throws.
 */
package com.talvemex.gamification.ui.activity.spendNWin.spendNWinGame

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.api.model.SpendItem
import com.talvemex.gamification.api.model.SpendReward
import com.talvemex.gamification.api.model.Success
import com.talvemex.gamification.databinding.ActivitySpendAndWinGameBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.SpendListAdapter
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class SpendAndWinGameActivity : BaseActivity(), SpendListAdapter.ActivateListener {
    /**
     * Holds the intent's "gameId" extra. If the extra is missing, getStringExtra gives null, so
     * each later gameId!! throws inside its try and the screen closes with the retry toast.
     */
    var gameId: String? = ""
    var title: String? = ""
    var binding: ActivitySpendAndWinGameBinding? = null
    var spendReward: SpendReward? = null
    private lateinit var apiService: ApiService
    var spendsListAdapter: SpendListAdapter? = null
    var spendAndWinGameViewModel: SpendAndWinGameViewModel? = null
    var success: Success? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpendAndWinGameBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        if (intent != null) {
            gameId = intent.getStringExtra("gameId")
            title = intent.getStringExtra("title")
        }
        // Pull-to-refresh is turned off, so the list reloads only after a successful activation.
        binding!!.swipeRefreshLayout.isEnabled = false

        apiService = Repository.client.create(ApiService::class.java)
        val factory = MyViewModelFactory(apiService)

        // Passing this as the owner makes the provider return the same view model across
        // configuration changes, and the factory supplies it the ApiService.
        spendAndWinGameViewModel =
            ViewModelProvider(this, factory)[SpendAndWinGameViewModel::class.java]


        binding!!.title.text = title

        binding!!.backBtn.setOnClickListener {
            finish()
        }

        // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed. Any
        // exception thrown by the list call closes the screen.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                )
                    .show()
                finish()
            } else {
                try {
                    spendAndWinGameViewModel!!.hitEventListAPI(gameId!!)

                } catch (ex: Exception) {
                    finish()
                    Toast.makeText(
                        this@SpendAndWinGameActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // These observers are what move results from the view model into the views. The calls
        // above only start requests.
        observeSpendAPI()
        observeActivateResponse()
        observeClaimResponse()

    }
    private fun observeActivateResponse() {

        // successResponse carries the activation result. Only respCode "SC0000" counts as success.
        // Any other code shows the server's respDesc and leaves the list unchanged.
        spendAndWinGameViewModel!!.successResponse.observe(this) {
            if (it.respCode.equals("SC0000")) {
                // Reload the event list after a successful activation
                lifecycleScope.launch {
                    if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.please_check_your_internet_connection),
                            Toast.LENGTH_LONG
                        )
                            .show()
                        finish()
                    } else {
                        try {
                            spendAndWinGameViewModel!!.hitEventListAPI(gameId!!)

                        } catch (ex: Exception) {
                            finish()
                            Toast.makeText(
                                this@SpendAndWinGameActivity,
                                getString(R.string.please_try_again_later),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            } else {
                Toast.makeText(applicationContext,it.respDesc, Toast.LENGTH_LONG).show()
            }

        }
    }

    private fun observeClaimResponse() {

        spendAndWinGameViewModel!!.claimResponse.observe(this) {
            // Nothing is shown while resultShown() reports true, and any claim response other than
            // "SC0000" is ignored with no message.
            if (resultShown()) return@observe
            if (it.respCode.equals("SC0000")) {
                var rewardType = ""
                var title = ""
                // Keys are matched ignoring case, and a later matching entry overwrites an earlier
                // one. If neither key is present, the dialog gets empty strings for both title and
                // type.
                it.additionalData?.forEach { data ->
                    if (data.key.equals("REWARD_TITLE", true)) {
                        title = data.value
                    } else if (data.key.equals("REWARD_TYPE", true)) {
                        rewardType = data.value
                    }
                }

                // The dialog is made non-cancelable and tagged as a "SpendNWin" game, with an
                // empty ExecuteResponse passed to setUpData.
                var dialogFragment = CompletionDialogFragment()
                val response = ExecuteResponse()
                dialogFragment.setSpendReward(title)
                dialogFragment.setSpendImageType(rewardType)
                dialogFragment.setSpendAdditionalData(it.additionalData)
                dialogFragment.isCancelable = false
                dialogFragment.setGameType("SpendNWin")
                dialogFragment.setUpData(true, response)
                dialogFragment.show(supportFragmentManager, dialogFragment.tag)


            }

        }
    }

    private fun observeSpendAPI() {

        // Each new emission rebuilds the adapter, so a reload after activation replaces the whole
        // list instead of updating rows.
        spendAndWinGameViewModel!!.spendResponse.observe(this) {
            setUpAdapter(it)
            // The progress bar is hidden only when a list arrives. On the failure paths the
            // activity finishes instead.
            binding!!.progressBar.visibility = View.GONE

            // The title comes from the additionalData of every item, and the last match wins. For
            // example, item A with "SpendEventListTitle"="Tier 1" and item B with
            // "spendeventlisttitle"="Tier 2" show "Tier 2". An empty list keeps this default text.
            var eventListTitle = "Spend and win more exciting rewards"
            it.forEach {
                it.additionalData.forEach {data->
                    if (data.key.equals("SpendEventListTitle",true)){
                        eventListTitle = data.value
                    }
                }
            }
            binding!!.spendDesc.text = eventListTitle
        }
    }

    private fun setUpAdapter(data: ArrayList<SpendItem>) {
        // An empty list hides the events container and shows the no-data layout without creating
        // an adapter, so spendsListAdapter keeps its previous value.
        if (data.isEmpty()) {
            binding!!.eventsContainer.visibility = View.GONE
            binding!!.noDataLayout.visibility = View.VISIBLE
        } else {
            binding!!.eventsContainer.visibility = View.VISIBLE
            binding!!.noDataLayout.visibility = View.GONE
            // The activity is passed both as context and as the ActivateListener that receives row
            // actions.
            spendsListAdapter = SpendListAdapter(this, data,this)
            binding!!.spendRecycler.layoutManager = LinearLayoutManager(applicationContext)
            binding!!.spendRecycler.adapter = spendsListAdapter
        }
    }

    /**
     * Called by the adapter. The result comes back through successResponse, which reloads the list
     * when it succeeds.
     */
    override fun activateEvent(eventId: String) {
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                )
                    .show()
                finish()
            } else {
                try {
                    spendAndWinGameViewModel!!.hitRewardActivationAPI(gameId!!, eventId)

                } catch (ex: Exception) {
                    finish()
                    Toast.makeText(
                        this@SpendAndWinGameActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    /**
     * The result arrives on claimResponse. The view model is called with rewardId before eventId,
     * the reverse of this method's parameter order, and holder and remark are not passed on.
     */
    override fun claimReward(eventId: String, rewardId: String,holder: SpendListAdapter.ViewHolder,remark:String) {

        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                )
                    .show()
                finish()
            } else {
                try {
                    spendAndWinGameViewModel!!.claimReward(gameId!!, rewardId,eventId)

                } catch (ex: Exception) {
                    finish()
                    Toast.makeText(
                        this@SpendAndWinGameActivity,
                        getString(R.string.please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
