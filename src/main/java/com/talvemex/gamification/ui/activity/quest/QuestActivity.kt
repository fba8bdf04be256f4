/*
 * Shows one game's quests, split into an in-progress list and a completed list that can be
 * collapsed. onCreate builds QuestViewModel through MyViewModelFactory, starts the fetch in
 * lifecycleScope and registers the observer. When a QuestResponse is posted, handleQuestResponse
 * applies server labels and, on a success code, setUpAdapter splits the quests across two
 * RecyclerViews. The observer may overwrite hideLabel and showLabel, and the toggle handler reads
 * them.
 */
package com.talvemex.gamification.ui.activity.quest

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.QuestResponse
import com.talvemex.gamification.databinding.ActivityQuestBinding
import com.talvemex.gamification.ui.InitiateGame
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.QuestAdapter
import com.talvemex.gamification.ui.adapter.QuestCompletedAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class QuestActivity : BaseActivity() {

    private lateinit var binding: ActivityQuestBinding
    private lateinit var questViewModel: QuestViewModel
    private lateinit var apiService: ApiService
    var questAdapter:QuestAdapter? = null
    var gameId : String? = null

    /**
     * Starts true, so the first tap collapses the completed list.
     */
    var isShown = true
    /**
     * These are defaults until the response supplies questHide or questShow values. The toggle
     * reads them at click time, so replaced labels apply to later taps.
     */
    var hideLabel = "Hide"
    var showLabel = "Show"




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /*--------view model--------*/
        apiService = Repository.client.create(ApiService::class.java)
        val myViewModelFactory = MyViewModelFactory(apiService)
        questViewModel = ViewModelProvider(this,myViewModelFactory)[QuestViewModel::class.java]

        // If the extra is absent this is null, and the !! below throws inside the try, which
        // finishes the activity.
        gameId = intent.getStringExtra("gameId")

        lifecycleScope.launch {

            // With no connection the screen closes after a toast, and no request is made.
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(applicationContext,getString(R.string.please_check_your_internet_connection),Toast.LENGTH_LONG).show()
                finish()
            }else{
                try {
                    // Results arrive through the observer from handleQuestResponse, not as a
                    // return value.
                    questViewModel.getQuestDetails(gameId!!)
                }catch (e:Exception){
                    finish()
                    Toast.makeText(this@QuestActivity,getString(R.string.please_try_again_later),Toast.LENGTH_SHORT).show()
                }

            }
        }

        // Registering after the launch still works, because LiveData delivers its latest value to
        // a newly active observer.
        handleQuestResponse()

        binding.backBtn.setOnClickListener {
            finish()
        }

        binding.hide.setOnClickListener {

            // The button text always names the action the next tap will perform.
            if (isShown){
                binding.questCompletedRecycler.visibility = View.GONE
                binding.hide.text = showLabel
                isShown = false
            } else{
                binding.questCompletedRecycler.visibility = View.VISIBLE
                binding.hide.text = hideLabel
                isShown = true
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // notify the host when a game opened on its own is closed, not recreated
        if (isFinishing && InitiateGame.fromIndividualGame) {
            InitiateGame.exitListener?.onExited("")
        }
    }



    private fun handleQuestResponse() {
        questViewModel.questResponse.observe(this, Observer { response ->


            try {

                // These are fallback titles. Each additionalData key is matched
                // case-insensitively, unknown keys are ignored, and for a repeated key the last
                // value wins.
                var challenges = "My Challenges"
                var completed = "Completed"

                for (data in response.additionalData){
                    if (data.key.equals("questMyChallenges",true)){
                        challenges = data.value
                    } else if (data.key.equals("questCompleted",true)){
                        completed = data.value
                    } else if (data.key.equals("questHide",true)){
                        hideLabel = data.value
                    } else if (data.key.equals("questShow",true)){
                        showLabel = data.value
                    }
                }

                binding.title.text = challenges
                binding.completedText.text = completed
                // Labels are applied even when the response code is not a success, and only the
                // lists are skipped then.
                binding.hide.text = hideLabel

                // The ?. with == true makes a null respCode count as not successful.
                if (response.respCode?.contains("SC0000") == true) {

                    setUpAdapter(response)
                }

            } catch (exception: Exception) {
                // Any exception here is logged and shown as a toast, including one from
                // setUpAdapter, and the activity stays open.
                exception.printStackTrace()
                Toast.makeText(this,getString(R.string.please_try_again_later),Toast.LENGTH_SHORT).show()

            }

        })

    }

    private fun setUpAdapter(response: QuestResponse) {

        // checking is quest completed  or not
        val questListInProgress = ArrayList<QuestResponse.QuestList>()
        val questListCompleted = ArrayList<QuestResponse.QuestList>()
        for (questList in response.questList) {
           // Only the first event decides completion. An empty eventList or a null flag throws
           // here, and the observer's catch handles it.
           val isQuestCompleted = questList.eventList[0].eventCompleted
            if (!isQuestCompleted!!) {
                questListInProgress.add(questList)

            } else {
                questListCompleted.add(questList)
            }
        }


        // With nothing completed the whole toggle row is hidden.
        binding.showHideLayout.visibility = if (questListCompleted.isEmpty()) View.GONE else View.VISIBLE


          questAdapter = QuestAdapter(this@QuestActivity,questListInProgress)
        questAdapter!!.setupAdditionalData(response.additionalData)
                binding.questRecycler.layoutManager =
                    LinearLayoutManager(applicationContext)
                binding.questRecycler.adapter = questAdapter


                // completed challenges
                val questCompletedAdapter = QuestCompletedAdapter(this@QuestActivity,questListCompleted)
        questCompletedAdapter.setupAdditionalData(response.additionalData)
                binding.questCompletedRecycler.layoutManager =
                    LinearLayoutManager(applicationContext)
                binding.questCompletedRecycler.adapter = questCompletedAdapter

    }
}
