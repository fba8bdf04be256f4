/*
 * Shows a scrolling list of prediction matches for the game id passed in the launching intent.
 * onCreate builds the view model through the factory and registers the observer. Each onResume
 * then checks connectivity and starts a fresh fetch, so the list reloads whenever the screen comes
 * back to the foreground. The view model posts the response, and the observer flattens the first
 * prediction's events into one match list for the adapter. The loader is hidden when the observer
 * runs, when the request fails or when there is no network, and the last two cases also close the
 * screen.
 */
package com.talvemex.gamification.ui.activity.predictNWin.predictNWinGame

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.PredictList
import com.talvemex.gamification.databinding.ActivityPredictNwinGameBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.adapter.PredictTeamAdapter
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch

class PredictNWinGameActivity : BaseActivity() {
    private lateinit var binding: ActivityPredictNwinGameBinding

    private lateinit var predictGameViewModel: PredictGameViewModel
    private lateinit var apiService: ApiService
    private lateinit var gameId: String

    /**
     * This stays null until a successful response arrives, and each later response replaces it
     * with a new adapter.
     */
    var predictAdapter:PredictTeamAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPredictNwinGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //region Initialize api data with viewModel factory
        apiService = Repository.client.create(ApiService::class.java)
        val myViewModelFactory = MyViewModelFactory(apiService)
        // The factory passes the ApiService into the view model's constructor, and the provider
        // keeps the same instance across configuration changes.
        predictGameViewModel =
            ViewModelProvider(this, myViewModelFactory).get(PredictGameViewModel::class.java)
        //endregion

        //region get gameId from previous page
        gameId = intent.getStringExtra("gameId")!!
        //endregion

        //region observe predict List
        observePredictAPI()
        //endregion

        //region backButton click
        binding.backBtn.setOnClickListener {
            finish()
        }
        //endregion
    }

    override fun onResume() {
        super.onResume()
        // lifecycleScope cancels the fetch if the activity is destroyed, and launching it from
        // onResume repeats the fetch on every return to the foreground.
        lifecycleScope.launch {
            // With no network the screen hides the loader, tells the user and closes without
            // trying the request.
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                binding.progressLoader.visibility = View.GONE
                Toast.makeText(
                    applicationContext,
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_LONG
                ).show()
                finish()
                return@launch
            }
            try {
                binding.progressLoader.visibility = View.VISIBLE
                // This suspends until the response is posted, and the results arrive through the
                // observer rather than as a return value. Any exception from the request,
                // including a missing body, lands in the catch below.
                predictGameViewModel.getPredictList(gameId)

            } catch (ex: Exception) {
                binding.progressLoader.visibility = View.GONE
                finish()
                Toast.makeText(
                    this@PredictNWinGameActivity, getString(R.string.please_try_again_later),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    //region observe predict API
    private fun observePredictAPI() {
        // The observer is bound to this activity's lifecycle, so updates arrive only while the
        // activity is started, and the latest value is delivered again after a restart.
        predictGameViewModel.predictList.observe(this) {
            try {
                binding.progressLoader.visibility = View.GONE
                val filteredPredictList = arrayListOf<PredictList.PredictionList.EventList.MatchList>()
                // Any respCode other than SC0000 only hides the loader and leaves the current list
                // unchanged.
                if (it.respCode == "SC0000") {
                    // Only the first prediction entry is read, and an empty predictionList throws
                    // an index error that the catch below absorbs after hiding the loader.
                    if (it.predictionList[0].eventList.isNotEmpty()) {
                        for (event in it.predictionList[0].eventList) {
                            for (match in event.matchList) {
                                // Each match is stamped with its parent event's id and name, so
                                // those values are kept once events are flattened. For example,
                                // two events with 2 and 3 matches give one list of 5 matches in
                                // event order.
                                match.eventid=event.eventid
                                match.eventName=event.eventName
                                filteredPredictList.add(match)
                            }
                        }
                        // The additional data is taken from the first event only, even when later
                        // events added matches.
                        setUpAdapter(filteredPredictList,it.predictionList[0].eventList[0].additionalData)
                    }
                }
            }catch (ex: Exception){
                binding.progressLoader.visibility = View.GONE
                ex.printStackTrace()
            }
        }
    }
    //endregion

    //region setUp Adapter
    private fun setUpAdapter( matchList: java.util.ArrayList<PredictList.PredictionList.EventList.MatchList>,
                              additionalData: java.util.ArrayList<PredictList.PredictionList.EventList.AdditionalData>) {
        // A new adapter is built for each response, so the newly fetched matches replace the
        // previous list instead of being merged into it.
        predictAdapter = PredictTeamAdapter(
            this@PredictNWinGameActivity,
            matchList,gameId
        )
        predictAdapter!!.setUpAdditionalData(additionalData)
        binding.predictRecycler.layoutManager =
            LinearLayoutManager(applicationContext)
        binding.predictRecycler.adapter = predictAdapter
    }
    //endregion


    //region load with Static Data
    private fun loadWithStaticData() {
        val staticData =
            "{\"requestId\":\"889080\",\"timestamp\":\"20240301110624\",\"respCode\":\"SC0000\",\"respDesc\":\"SUCCESS\",\"predictionList\":[{\"eventList\":[{\"eventid\":1,\"numberOfquestions\":0,\"eventName\":\"FootBall Worldcup Match\",\"eventImageCard\":\"footballWorldcupImagecard.jpeg\",\"category\":\"FootBall\",\"categoryId\":1,\"matchList\":[{\"matchId\":1,\"matchName\":\"Mumbai Indians v/s Chennai Super Kings\",\"backGroundImage\":\"matchBackgroundImage.jpeg\",\"predictionStartTime\":\"02-03-24 11:30:00\",\"predictionEndTime\":\"05-03-24 10:30:00\",\"matchStartTime\":\"10-03-24 13:30:00\",\"opponentA\":\"Mumbai Indians\",\"opponentB\":\"Chennai Super kings\",\"imageCardOppenentA\":\"https://i.postimg.cc/pdxD6h1P/CSK-1.png\",\"imageCardOppenentB\":\"https://i.postimg.cc/sgnhw6S4/KKR-1.png\",\"questionList\":[{\"question\":\"Predict the winner\",\"questionId\":1,\"predOptions\":[{\"id\":1,\"text\":\"Mumbai Indians\",\"image\":\"mumbaiIndians.jpeg\",\"imageCardOppenentA\":\"https://i.postimg.cc/pdxD6h1P/CSK-1.png\",\"predictedPercentage\":4},{\"id\":2,\"text\":\"Chennai Super kings\",\"image\":\"chennaisuperkings.jpeg\",\"imageCardOppenentB\":\"https://i.postimg.cc/sgnhw6S4/KKR-1.png\",\"predictedPercentage\":3},{\"id\":3,\"text\":\"Tie\",\"image\":\"chennaisuperkings.jpeg\",\"predictedPercentage\":0}],\"backGroundImage\":\"questionbackgroundImage.jpeg\",\"opponentAImage\":\"https://i.postimg.cc/q7TRnbCD/ronaldo-New.png\",\"opponentBImage\":\"https://i.postimg.cc/s1CF88zt/messiNew.png\",\"matchStartTime\":\"13:30\",\"additionalData\":[{\"key\":\"QUESTION_TYPE\",\"value\":\"1\"},{\"key\":\"SUBMIT_OPTION\",\"value\":\"2\"},{\"key\":\"WINNER\",\"value\":\"true\"}]}],\"matchLocation\":\"Eden Garden Kolkata\"}],\"predictionSubmitted\":\"false\"}]}]}"
        val data = Gson().fromJson<PredictList>(
            staticData,
            PredictList::class.java
        )
        predictGameViewModel.predictList.postValue(data)
    }
    //endregion
}
