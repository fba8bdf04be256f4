/*
 * Picks the binding class for a layout's root view, so that the data-binding library can build a
 * typed binding for each of this module's 31 layouts. A static table turns each R.layout id into a
 * local number from 1 to 31. getDataBinder switches on that number, checks the root view's tag
 * against the exact string expected for that layout, and then builds the matching binding.
 * getLayoutId does the reverse, turning a tag string back into a layout id, and
 * convertBrIdToString turns a BR variable id back into its name. collectDependencies gives the
 * library one more mapper, for its base adapters.
 */
package com.talvemex.gamification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.talvemex.gamification.databinding.ActivityBadgesBindingImpl;
import com.talvemex.gamification.databinding.ActivityDailyRewardsBindingImpl;
import com.talvemex.gamification.databinding.ActivityGuessAndWinGameBindingImpl;
import com.talvemex.gamification.databinding.ActivityGuessAndWinLandingBindingImpl;
import com.talvemex.gamification.databinding.ActivityJackpotBindingImpl;
import com.talvemex.gamification.databinding.ActivityJackpotLandingBindingImpl;
import com.talvemex.gamification.databinding.ActivityLandingBindingImpl;
import com.talvemex.gamification.databinding.ActivityLeaderboardBindingImpl;
import com.talvemex.gamification.databinding.ActivityMyRewardsBindingImpl;
import com.talvemex.gamification.databinding.ActivityPredictAndWinBindingImpl;
import com.talvemex.gamification.databinding.ActivityPredictNwinGameBindingImpl;
import com.talvemex.gamification.databinding.ActivityPredictSingleScreenBindingImpl;
import com.talvemex.gamification.databinding.ActivityQuestBindingImpl;
import com.talvemex.gamification.databinding.ActivityShakeAndWinBindingImpl;
import com.talvemex.gamification.databinding.ActivitySpendAndWinGameBindingImpl;
import com.talvemex.gamification.databinding.ActivitySpendAndWinLandingBindingImpl;
import com.talvemex.gamification.databinding.ActivitySpinAndWinBindingImpl;
import com.talvemex.gamification.databinding.ActivitySurveyBindingImpl;
import com.talvemex.gamification.databinding.ActivitySurveyWinLandingBindingImpl;
import com.talvemex.gamification.databinding.DialogBadgesBindingImpl;
import com.talvemex.gamification.databinding.DialogCompletionLayoutBindingImpl;
import com.talvemex.gamification.databinding.DialogRedeemCompletionBindingImpl;
import com.talvemex.gamification.databinding.DialogSingleRewardBindingImpl;
import com.talvemex.gamification.databinding.ItemBadgesBindingImpl;
import com.talvemex.gamification.databinding.ItemDailyRewardBindingImpl;
import com.talvemex.gamification.databinding.ItemGuessOptionsBindingImpl;
import com.talvemex.gamification.databinding.ItemLeaderboardBindingImpl;
import com.talvemex.gamification.databinding.ItemPredictBindingImpl;
import com.talvemex.gamification.databinding.ItemQuestBindingImpl;
import com.talvemex.gamification.databinding.ItemSpendBindingImpl;
import com.talvemex.gamification.databinding.ItemSurveyOptionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * All three lookup tables are static, so every instance shares them. The first is filled when this
 * class loads; each of the two nested holders is filled on its own first use.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks, so a
   * positive number in getDataBinder means the layout belongs to this mapper. Each number must
   * stay unique and match exactly one case in the switch.
   */
  private static final int LAYOUT_ACTIVITYBADGES = 1;

  private static final int LAYOUT_ACTIVITYDAILYREWARDS = 2;

  private static final int LAYOUT_ACTIVITYGUESSANDWINGAME = 3;

  private static final int LAYOUT_ACTIVITYGUESSANDWINLANDING = 4;

  private static final int LAYOUT_ACTIVITYJACKPOT = 5;

  private static final int LAYOUT_ACTIVITYJACKPOTLANDING = 6;

  private static final int LAYOUT_ACTIVITYLANDING = 7;

  private static final int LAYOUT_ACTIVITYLEADERBOARD = 8;

  private static final int LAYOUT_ACTIVITYMYREWARDS = 9;

  private static final int LAYOUT_ACTIVITYPREDICTANDWIN = 10;

  private static final int LAYOUT_ACTIVITYPREDICTNWINGAME = 11;

  private static final int LAYOUT_ACTIVITYPREDICTSINGLESCREEN = 12;

  private static final int LAYOUT_ACTIVITYQUEST = 13;

  private static final int LAYOUT_ACTIVITYSHAKEANDWIN = 14;

  private static final int LAYOUT_ACTIVITYSPENDANDWINGAME = 15;

  private static final int LAYOUT_ACTIVITYSPENDANDWINLANDING = 16;

  private static final int LAYOUT_ACTIVITYSPINANDWIN = 17;

  private static final int LAYOUT_ACTIVITYSURVEY = 18;

  private static final int LAYOUT_ACTIVITYSURVEYWINLANDING = 19;

  private static final int LAYOUT_DIALOGBADGES = 20;

  private static final int LAYOUT_DIALOGCOMPLETIONLAYOUT = 21;

  private static final int LAYOUT_DIALOGREDEEMCOMPLETION = 22;

  private static final int LAYOUT_DIALOGSINGLEREWARD = 23;

  private static final int LAYOUT_ITEMBADGES = 24;

  private static final int LAYOUT_ITEMDAILYREWARD = 25;

  private static final int LAYOUT_ITEMGUESSOPTIONS = 26;

  private static final int LAYOUT_ITEMLEADERBOARD = 27;

  private static final int LAYOUT_ITEMPREDICT = 28;

  private static final int LAYOUT_ITEMQUEST = 29;

  private static final int LAYOUT_ITEMSPEND = 30;

  private static final int LAYOUT_ITEMSURVEYOPTION = 31;

  /**
   * Keys are R.layout ids and values are the local numbers above; the initial capacity of 31 is
   * the number of entries put in the static block. A new layout needs four things in step: a
   * constant, a put here, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // The table is filled once at class load, before any getDataBinder call can read it. A layout
    // id left out here makes getDataBinder return null for that layout, even if it has a switch
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_badges, LAYOUT_ACTIVITYBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_rewards, LAYOUT_ACTIVITYDAILYREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guess_and_win_game, LAYOUT_ACTIVITYGUESSANDWINGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guess_and_win_landing, LAYOUT_ACTIVITYGUESSANDWINLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jackpot, LAYOUT_ACTIVITYJACKPOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_jackpot_landing, LAYOUT_ACTIVITYJACKPOTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_landing, LAYOUT_ACTIVITYLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leaderboard, LAYOUT_ACTIVITYLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_rewards, LAYOUT_ACTIVITYMYREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_predict_and_win, LAYOUT_ACTIVITYPREDICTANDWIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_predict_nwin_game, LAYOUT_ACTIVITYPREDICTNWINGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_predict_single_screen, LAYOUT_ACTIVITYPREDICTSINGLESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quest, LAYOUT_ACTIVITYQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shake_and_win, LAYOUT_ACTIVITYSHAKEANDWIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spend_and_win_game, LAYOUT_ACTIVITYSPENDANDWINGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spend_and_win_landing, LAYOUT_ACTIVITYSPENDANDWINLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_spin_and_win, LAYOUT_ACTIVITYSPINANDWIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_survey, LAYOUT_ACTIVITYSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_survey_win_landing, LAYOUT_ACTIVITYSURVEYWINLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_badges, LAYOUT_DIALOGBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_completion_layout, LAYOUT_DIALOGCOMPLETIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redeem_completion, LAYOUT_DIALOGREDEEMCOMPLETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_single_reward, LAYOUT_DIALOGSINGLEREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_badges, LAYOUT_ITEMBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_daily_reward, LAYOUT_ITEMDAILYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guess_options, LAYOUT_ITEMGUESSOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_leaderboard, LAYOUT_ITEMLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_predict, LAYOUT_ITEMPREDICT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quest, LAYOUT_ITEMQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spend, LAYOUT_ITEMSPEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_survey_option, LAYOUT_ITEMSURVEYOPTION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the table gives 0, so the method skips everything and returns null
    // without reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so a missing tag fails with the same
      // RuntimeException whatever the layout is.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares using equals on the constant string, so a tag that is not a String, or
      // a String that differs in any character, falls through to that case's throw. Every case
      // either returns or throws, so control never passes from one case to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBADGES: {
          if ("layout/activity_badges_0".equals(tag)) {
            return new ActivityBadgesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_badges is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAILYREWARDS: {
          if ("layout/activity_daily_rewards_0".equals(tag)) {
            return new ActivityDailyRewardsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_daily_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESSANDWINGAME: {
          if ("layout/activity_guess_and_win_game_0".equals(tag)) {
            return new ActivityGuessAndWinGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_guess_and_win_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUESSANDWINLANDING: {
          if ("layout/activity_guess_and_win_landing_0".equals(tag)) {
            return new ActivityGuessAndWinLandingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_guess_and_win_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJACKPOT: {
          if ("layout/activity_jackpot_0".equals(tag)) {
            return new ActivityJackpotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_jackpot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJACKPOTLANDING: {
          if ("layout/activity_jackpot_landing_0".equals(tag)) {
            return new ActivityJackpotLandingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_jackpot_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANDING: {
          if ("layout/activity_landing_0".equals(tag)) {
            return new ActivityLandingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLEADERBOARD: {
          if ("layout/activity_leaderboard_0".equals(tag)) {
            return new ActivityLeaderboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYREWARDS: {
          if ("layout/activity_my_rewards_0".equals(tag)) {
            return new ActivityMyRewardsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_rewards is invalid. Received: " + tag);
        }
        // The two predict layouts activity_predict_and_win and activity_predict_nwin_game have
        // separate numbers, 10 and 11, and tags that differ only in the middle. When a case is
        // copied, both the tag string and the binding class must be changed together.
        case  LAYOUT_ACTIVITYPREDICTANDWIN: {
          if ("layout/activity_predict_and_win_0".equals(tag)) {
            return new ActivityPredictAndWinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_predict_and_win is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREDICTNWINGAME: {
          if ("layout/activity_predict_nwin_game_0".equals(tag)) {
            return new ActivityPredictNwinGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_predict_nwin_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREDICTSINGLESCREEN: {
          if ("layout/activity_predict_single_screen_0".equals(tag)) {
            return new ActivityPredictSingleScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_predict_single_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUEST: {
          if ("layout/activity_quest_0".equals(tag)) {
            return new ActivityQuestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_quest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAKEANDWIN: {
          if ("layout/activity_shake_and_win_0".equals(tag)) {
            return new ActivityShakeAndWinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_shake_and_win is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPENDANDWINGAME: {
          if ("layout/activity_spend_and_win_game_0".equals(tag)) {
            return new ActivitySpendAndWinGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spend_and_win_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPENDANDWINLANDING: {
          if ("layout/activity_spend_and_win_landing_0".equals(tag)) {
            return new ActivitySpendAndWinLandingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spend_and_win_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPINANDWIN: {
          if ("layout/activity_spin_and_win_0".equals(tag)) {
            return new ActivitySpinAndWinBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_spin_and_win is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSURVEY: {
          if ("layout/activity_survey_0".equals(tag)) {
            return new ActivitySurveyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_survey is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSURVEYWINLANDING: {
          if ("layout/activity_survey_win_landing_0".equals(tag)) {
            return new ActivitySurveyWinLandingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_survey_win_landing is invalid. Received: " + tag);
        }
        // The dialog layouts follow the same rule as the activity layouts: the tag must be the
        // layout name with "layout/" before it and "_0" after it.
        case  LAYOUT_DIALOGBADGES: {
          if ("layout/dialog_badges_0".equals(tag)) {
            return new DialogBadgesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_badges is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMPLETIONLAYOUT: {
          if ("layout/dialog_completion_layout_0".equals(tag)) {
            return new DialogCompletionLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_completion_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDEEMCOMPLETION: {
          if ("layout/dialog_redeem_completion_0".equals(tag)) {
            return new DialogRedeemCompletionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redeem_completion is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSINGLEREWARD: {
          if ("layout/dialog_single_reward_0".equals(tag)) {
            return new DialogSingleRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_single_reward is invalid. Received: " + tag);
        }
        // The item layouts are checked in the same way. Their numbers, 24 to 31, continue the
        // single sequence, so the switch covers every value the lookup table can return.
        case  LAYOUT_ITEMBADGES: {
          if ("layout/item_badges_0".equals(tag)) {
            return new ItemBadgesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_badges is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYREWARD: {
          if ("layout/item_daily_reward_0".equals(tag)) {
            return new ItemDailyRewardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGUESSOPTIONS: {
          if ("layout/item_guess_options_0".equals(tag)) {
            return new ItemGuessOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_guess_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEADERBOARD: {
          if ("layout/item_leaderboard_0".equals(tag)) {
            return new ItemLeaderboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREDICT: {
          if ("layout/item_predict_0".equals(tag)) {
            return new ItemPredictBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_predict is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUEST: {
          if ("layout/item_quest_0".equals(tag)) {
            return new ItemQuestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_quest is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPEND: {
          if ("layout/item_spend_0".equals(tag)) {
            return new ItemSpendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_spend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSURVEYOPTION: {
          if ("layout/item_survey_option_0".equals(tag)) {
            return new ItemSurveyOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_survey_option is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because the table holds only
    // the numbers 1 to 31 and every case for those numbers returns or throws.
    return null;
  }

  /**
   * Maps a tag string such as "layout/activity_quest_0" to R.layout.activity_quest through
   * InnerLayoutIdLookup. It returns 0 for a null tag and for any tag not in the table.
   * InnerLayoutIdLookup is initialised on its first use, so its map is built only when a tag
   * lookup first reaches this point.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing a null Integer would throw a
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id: 0 gives "_all", 1 gives "listener" and 2 gives
   * "offers". SparseArray.get returns null for any other id, including negative ones. These pairs
   * must stay equal to the constants declared in BR.
   */
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Kept in a nested class so that the SparseArray is built only when convertBrIdToString first
   * runs. Its capacity of 3 matches the three ids declared in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
      sKeys.put(2, "offers");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder accepts, and values are the R.layout ids.
   * Each entry must stay in step with INTERNAL_LAYOUT_ID_LOOKUP and the switch cases. The initial
   * capacity of 31 is the number of entries put below.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key must match, character for character, the string compared in the corresponding
      // getDataBinder case. A key that differs makes getLayoutId return 0 for a tag that
      // getDataBinder would accept.
      sKeys.put("layout/activity_badges_0", com.talvemex.gamification.R.layout.activity_badges);
      sKeys.put("layout/activity_daily_rewards_0", com.talvemex.gamification.R.layout.activity_daily_rewards);
      sKeys.put("layout/activity_guess_and_win_game_0", com.talvemex.gamification.R.layout.activity_guess_and_win_game);
      sKeys.put("layout/activity_guess_and_win_landing_0", com.talvemex.gamification.R.layout.activity_guess_and_win_landing);
      sKeys.put("layout/activity_jackpot_0", com.talvemex.gamification.R.layout.activity_jackpot);
      sKeys.put("layout/activity_jackpot_landing_0", com.talvemex.gamification.R.layout.activity_jackpot_landing);
      sKeys.put("layout/activity_landing_0", com.talvemex.gamification.R.layout.activity_landing);
      sKeys.put("layout/activity_leaderboard_0", com.talvemex.gamification.R.layout.activity_leaderboard);
      sKeys.put("layout/activity_my_rewards_0", com.talvemex.gamification.R.layout.activity_my_rewards);
      sKeys.put("layout/activity_predict_and_win_0", com.talvemex.gamification.R.layout.activity_predict_and_win);
      sKeys.put("layout/activity_predict_nwin_game_0", com.talvemex.gamification.R.layout.activity_predict_nwin_game);
      sKeys.put("layout/activity_predict_single_screen_0", com.talvemex.gamification.R.layout.activity_predict_single_screen);
      sKeys.put("layout/activity_quest_0", com.talvemex.gamification.R.layout.activity_quest);
      sKeys.put("layout/activity_shake_and_win_0", com.talvemex.gamification.R.layout.activity_shake_and_win);
      sKeys.put("layout/activity_spend_and_win_game_0", com.talvemex.gamification.R.layout.activity_spend_and_win_game);
      sKeys.put("layout/activity_spend_and_win_landing_0", com.talvemex.gamification.R.layout.activity_spend_and_win_landing);
      sKeys.put("layout/activity_spin_and_win_0", com.talvemex.gamification.R.layout.activity_spin_and_win);
      sKeys.put("layout/activity_survey_0", com.talvemex.gamification.R.layout.activity_survey);
      sKeys.put("layout/activity_survey_win_landing_0", com.talvemex.gamification.R.layout.activity_survey_win_landing);
      sKeys.put("layout/dialog_badges_0", com.talvemex.gamification.R.layout.dialog_badges);
      sKeys.put("layout/dialog_completion_layout_0", com.talvemex.gamification.R.layout.dialog_completion_layout);
      sKeys.put("layout/dialog_redeem_completion_0", com.talvemex.gamification.R.layout.dialog_redeem_completion);
      sKeys.put("layout/dialog_single_reward_0", com.talvemex.gamification.R.layout.dialog_single_reward);
      sKeys.put("layout/item_badges_0", com.talvemex.gamification.R.layout.item_badges);
      sKeys.put("layout/item_daily_reward_0", com.talvemex.gamification.R.layout.item_daily_reward);
      sKeys.put("layout/item_guess_options_0", com.talvemex.gamification.R.layout.item_guess_options);
      sKeys.put("layout/item_leaderboard_0", com.talvemex.gamification.R.layout.item_leaderboard);
      sKeys.put("layout/item_predict_0", com.talvemex.gamification.R.layout.item_predict);
      sKeys.put("layout/item_quest_0", com.talvemex.gamification.R.layout.item_quest);
      sKeys.put("layout/item_spend_0", com.talvemex.gamification.R.layout.item_spend);
      sKeys.put("layout/item_survey_option_0", com.talvemex.gamification.R.layout.item_survey_option);
    }
  }
}
