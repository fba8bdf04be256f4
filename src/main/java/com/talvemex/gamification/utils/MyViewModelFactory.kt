/*
 * Builds each listed ViewModel by passing it the single ApiService this factory holds.
 * ViewModelProvider calls create with the requested class. The branches compare it for exact
 * equality in order, and the first match builds that class and casts it to T. A class that no
 * branch names throws IllegalArgumentException. A new ViewModel with this constructor works only
 * after a branch is added here.
 */
package com.talvemex.gamification.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.ui.activity.MyRewards.RewardViewModel
import com.talvemex.gamification.ui.activity.badges.BadgesViewModel
import com.talvemex.gamification.ui.activity.dailyRewards.DailyRewardsViewModel
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinGame.GuessWinViewModel
import com.talvemex.gamification.ui.activity.guessAndWin.guessAndWinLanding.GuessWinLandingViewModel
import com.talvemex.gamification.ui.activity.jackpot.jackpotGame.JackpotViewModel
import com.talvemex.gamification.ui.activity.jackpot.jackpotLanding.JackpotLandingViewModel
import com.talvemex.gamification.ui.activity.landingPage.LandingViewModel
import com.talvemex.gamification.ui.activity.leaderboard.LeaderboardViewModel
import com.talvemex.gamification.ui.activity.predictNWin.predictAndWinLanding.PredictAndWinViewModel
import com.talvemex.gamification.ui.activity.predictNWin.predictNWinGame.PredictGameViewModel
import com.talvemex.gamification.ui.activity.predictNWin.singleScreen.PredictSingleScreenViewModel
import com.talvemex.gamification.ui.activity.quest.QuestViewModel
import com.talvemex.gamification.ui.activity.shakeAndWin.shakeAndWinGame.ShakeAndWinViewModel
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinGame.SpendAndWinGameViewModel
import com.talvemex.gamification.ui.activity.spendNWin.spendNWinLanding.SpendAndWinViewModel
import com.talvemex.gamification.ui.activity.spinAndWin.SpinViewModel
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyGame.SurveyViewModel
import com.talvemex.gamification.ui.activity.surveyAndWin.surveyWinLanding.SurveyLandingViewModel
import com.talvemex.gamification.ui.dialogFragment.reward.RewardSingleViewModel

/**
 * Every ViewModel this instance creates gets the same apiService object; RewardsDialogFragment
 * builds a new factory, and so a new service, on each setup.
 */
class MyViewModelFactory(val apiService: ApiService) :
    ViewModelProvider.Factory {
    /**
     * T is erased at runtime, so the cast is unchecked; each branch returns an instance of the
     * very class it matched, so the result is the requested type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Equality, not isAssignableFrom, is used, so a subclass of a listed ViewModel matches no
        // branch and ends in the exception.
        return if (modelClass == SpinViewModel::class.java) {
            SpinViewModel(apiService) as T
        } else if (modelClass == RewardViewModel::class.java) {
            RewardViewModel(apiService) as T
        } else if (modelClass == LandingViewModel::class.java) {
            LandingViewModel(apiService) as T
        } else if (modelClass == ShakeAndWinViewModel::class.java) {
            ShakeAndWinViewModel(apiService) as T

        } else if (modelClass == RewardSingleViewModel::class.java) {
            // The branch RewardsDialogFragment reaches through ViewModelProvider for the
            // single-reward dialog.
            RewardSingleViewModel(apiService) as T

        } else if (modelClass == SurveyLandingViewModel::class.java) {
            SurveyLandingViewModel(apiService) as T

        } else if (modelClass == QuestViewModel::class.java) {
            QuestViewModel(apiService) as T

        } else if (modelClass == SurveyViewModel::class.java) {
            SurveyViewModel(apiService) as T

        }
        else if (modelClass == SpendAndWinGameViewModel::class.java) {
            SpendAndWinGameViewModel(apiService) as T

        }else if (modelClass == SpendAndWinViewModel::class.java) {
            SpendAndWinViewModel(apiService) as T

        }else if (modelClass == JackpotLandingViewModel::class.java) {
            JackpotLandingViewModel(apiService) as T

        }else if (modelClass == JackpotViewModel::class.java) {
            JackpotViewModel(apiService) as T

        }else if (modelClass == DailyRewardsViewModel::class.java) {
            DailyRewardsViewModel(apiService) as T

        }else if (modelClass == LeaderboardViewModel::class.java) {
            LeaderboardViewModel(apiService) as T

        }else if (modelClass == GuessWinLandingViewModel::class.java) {
            GuessWinLandingViewModel(apiService) as T

        }
        else if (modelClass == GuessWinViewModel::class.java) {
            GuessWinViewModel(apiService) as T

        }
        else if (modelClass == PredictAndWinViewModel::class.java) {
            PredictAndWinViewModel(apiService) as T

        }
        else if (modelClass == PredictGameViewModel::class.java) {
            PredictGameViewModel(apiService) as T

        }
        else if (modelClass == PredictSingleScreenViewModel::class.java) {
            PredictSingleScreenViewModel(apiService) as T

        }
        else if (modelClass == QuestViewModel::class.java) {
            QuestViewModel(apiService) as T

        }
        else if (modelClass == BadgesViewModel::class.java) {
            BadgesViewModel(apiService) as T

        }
        else {
            // ViewModelProvider.get passes this exception to the caller when asked for a class
            // that no branch names.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
