/*
 * Shows a full-screen dialog for one earned badge. The caller passes the badge through setUpData
 * and optional texts through setAdditionalData before the dialog is shown, and setupDialog reads
 * both to fill the layout. Built-in English labels are replaced by any additional-data entry whose
 * key matches, ignoring case. Both fields are stored as JSON in the saved-instance Bundle, so a
 * recreated fragment can rebuild the same view.
 */
package com.talvemex.gamification.ui.dialogFragment.badges

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvemex.gamification.api.model.BadgesResponse
import com.talvemex.gamification.databinding.DialogBadgesBinding
import java.text.SimpleDateFormat

class BadgesDialogFragment() : DialogFragment() {
    /**
     * Inflated in setupDialog, the only member that reads it.
     */
    private lateinit var binding: DialogBadgesBinding

    /**
     * Must hold a badge with a non-null title before setupDialog runs, because the title length is
     * read with !! and a null throws NullPointerException.
     */
    private var badge: BadgesResponse.Badge? = null
    /**
     * Key/value texts for the labels; null keeps every default label.
     */
    private  var additionalData: ArrayList<BadgesResponse.AdditionalData>? = null

    // The saved state keeps the badge and its texts for a fragment that the system recreates.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Gson turns the stored text "null" back into null, so a field that was unset when
            // saved stays unset after restore.
            badge = Gson().fromJson(it.getString("badge"), BadgesResponse.Badge::class.java)
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AdditionalData items rather than untyped maps.
            additionalData = Gson().fromJson(it.getString("additionalData"), object : TypeToken<ArrayList<BadgesResponse.AdditionalData>>() {}.type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("badge", Gson().toJson(badge))
        outState.putString("additionalData", Gson().toJson(additionalData))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = DialogBadgesBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // Matching the parent on both axes and using a transparent background lets the inflated
        // layout decide the visible area.
        val window = this.dialog!!.window!!
        this.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.dialog!!.setCancelable(true)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        var badgeValidTill = "Valid till"
        var badgesTitle = "Badges"
        var badgeTitle = "badge"
        var badgeCongrats = "Congrats!"
        var badgeRewardTitleLabel = "Your are rewarded with"
        var badgeMessage = "We are honer to share this badge with you for your efforts on daily logging " +
                "for a Month. Thank you for your seamless efforts."

        // texts supplied in the additional data replace the defaults above
        additionalData?.forEach { data ->
            when {
                // Unknown keys are skipped, and if a key repeats, the later entry overwrites the
                // earlier one.
                data.key.equals("badgeValidTill", ignoreCase = true) -> {
                    badgeValidTill = data.value
                }
                data.key.equals("badgesTitle", ignoreCase = true) -> {
                    badgesTitle = data.value
                }
                data.key.equals("badgeTitle", ignoreCase = true) -> {
                    badgeTitle = data.value
                }
                data.key.equals("badgeCongrats", ignoreCase = true) -> {
                    badgeCongrats = data.value
                }
                 data.key.equals("badgeRewardTitleLabel", ignoreCase = true) -> {
                    badgeRewardTitleLabel = data.value
                }
                 data.key.equals("badgeMessage", ignoreCase = true) -> {
                    badgeMessage = data.value
                }
            }
        }
        binding.badgeText.text = badgesTitle
        binding.congratsText.text = badgeCongrats
        binding.rewardMsg.text = badgeMessage
        // Joins the label, the badge title and badgeTitle with single spaces.
        val rewardTitleText=String.format("%s %s %s",badgeRewardTitleLabel,badge?.title,badgeTitle)
        val rewardTitleSpan:Spannable=SpannableString(rewardTitleText)
        // The range runs from the space after the label to the end of the title. With the default
        // 22-character label and a title "Gold", it covers indices 22 to 26, the text " Gold", and
        // enlarges it 1.4 times.
        rewardTitleSpan.setSpan(
            RelativeSizeSpan(1.4f),
            badgeRewardTitleLabel.length,
            badgeRewardTitleLabel.length+ badge?.title!!.length+1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The same range is bolded, so only the badge title stands out.
        rewardTitleSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            badgeRewardTitleLabel.length,
            badgeRewardTitleLabel.length+ badge?.title!!.length+1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.rewardedWithText.text = rewardTitleSpan
        // The image loads asynchronously, and requireContext needs the fragment to be attached.
        Glide.with(requireContext()).load(badge?.image).into(binding.badgeIcon)
        binding.title.text = badge?.title

        // A missing or unparseable expiry date ends in the catch, so validTillText keeps its
        // layout text and the dialog still opens.
        try {
            // The expiry date must be in year-month-day form. It is shown as a two-digit day,
            // short month name and year, in the device's default locale.
            val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val outputFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy");
            val convertedDate = inputFormat.parse(badge?.expiryDate);
            val spannable = SpannableString(
                java.lang.String.format(
                    "%s %s",
                    badgeValidTill,
                    outputFormat.format(convertedDate)
                )
            )
            // Only the space and the formatted date after the label are enlarged 1.1 times and
            // bolded.
            spannable.setSpan(
                RelativeSizeSpan(1.1f),
                badgeValidTill.length,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                badgeValidTill.length,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.validTillText.text = spannable
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.backIcon.setOnClickListener {
            // The back icon closes the dialog, and setCancelable(true) also lets the back key
            // dismiss it.
            dialog.dismiss()
        }
    }

    /**
     * Must be called before the dialog is set up, because setupDialog reads the list only once.
     */
    fun setAdditionalData(additionalData: ArrayList<BadgesResponse.AdditionalData>) {
        this.additionalData = additionalData
    }

    /**
     * Must be called before the dialog is set up, because setupDialog dereferences the title.
     */
    fun setUpData(badge: BadgesResponse.Badge) {
        this.badge = badge
    }
}
