/*
 * Runs a three-reel slot animation whose outcome comes from the server, not from the user.
 * onCreate builds the reels, starts observing the view model's response and, when the network is
 * up, asks the view model to execute the event once. The observer then scrolls each reel by a
 * distance picked from the response's stopAt. When the third reel stops, a win plays the confetti
 * animation, whose end opens the completion dialog, while a loss opens the same dialog after a
 * one-second delay. Back presses are ignored until the result has been shown.
 */
package com.talvemex.gamification.ui.activity.jackpot.jackpotGame

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.talvemex.gamification.R
import com.talvemex.gamification.api.ApiService
import com.talvemex.gamification.api.Repository
import com.talvemex.gamification.api.model.ExecuteResponse
import com.talvemex.gamification.databinding.ActivityJackpotBinding
import com.talvemex.gamification.ui.activity.BaseActivity
import com.talvemex.gamification.ui.activity.jackpot.cyclicWheel.OnWheelScrollListener
import com.talvemex.gamification.ui.activity.jackpot.cyclicWheel.WheelView
import com.talvemex.gamification.ui.activity.jackpot.cyclicWheel.adapters.AbstractWheelAdapter
import com.talvemex.gamification.ui.dialogFragment.CompletionDialogFragment
import com.talvemex.gamification.utils.MyViewModelFactory
import com.talvemex.gamification.utils.NetworkUtils
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference

class JackpotActivity : BaseActivity() {
    lateinit var binding: ActivityJackpotBinding
    lateinit var jackpotViewModel: JackpotViewModel
    private lateinit var apiService: ApiService
    private lateinit var gameId: String
    /**
     * Set by the observer before any reel moves, then read when slot3 stops and when the dialog is
     * set up.
     */
    private var isWinner: Boolean = false
    private var wheelScrolled = false
    /**
     * Stays false while the reels spin. It becomes true when slot3 stops, or when the observer
     * finds through resultShown() that the result was already shown.
     */
    private var allowBackPress = false
    /**
     * Latest response, kept for the dialogs. They read it with !!, so the observer must have
     * stored it before any reel finishes.
     */
    private var executeResponse: ExecuteResponse? = null

    /**
     * Until allowBackPress is true the press is dropped; after that it is forwarded to the
     * dispatcher.
     */
    override fun onBackPressed() {
        if (allowBackPress) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityJackpotBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The caller must pass a gameId extra, or the !! throws during creation.
        gameId = intent.getStringExtra("gameId")!!
        apiService = Repository.client.create(ApiService::class.java)
        val viewModelFactory = MyViewModelFactory(apiService)
        jackpotViewModel = ViewModelProvider(this, viewModelFactory)[JackpotViewModel::class.java]

        // The reels are built before observing so that the observer can scroll them as soon as a
        // response is delivered.
        setupWheel()

        observeJackpotResponse()
        // With no connection the screen closes with a toast. Any exception thrown by the call also
        // closes it, with a different toast.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkConnected(applicationContext)) {
                Toast.makeText(
                    applicationContext, getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG
                ).show()
                finish()
            } else {
                try {
                    // A screen recreated after the response keeps it in the view model and plays
                    // no second time.
                    if (jackpotViewModel.executeResponse.value == null) jackpotViewModel.executeEvent(gameId)
                } catch (e: Exception) {
                    finish()
                    Toast.makeText(this@JackpotActivity,getString(R.string.please_try_again_later), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Only a win plays the confetti, so its end is where a winner's dialog appears. The dialog
        // is not cancelable, so it can't be dismissed with back or an outside tap.
        binding.confettiLottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val dialog = CompletionDialogFragment()
                dialog.isCancelable = false
                dialog.setGameType("Jackpot")
                dialog.setUpData(isWinner, executeResponse!!)
                dialog.show(supportFragmentManager, dialog.tag)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Each non-null response decides the outcome. A winner scrolls to the first reward's stopAt,
     * and anyone else gets the default scroll through an empty string. An exception here, for
     * example from indexing an empty responseObject, is printed and the reels do not move.
     */
    private fun observeJackpotResponse() {
        jackpotViewModel.executeResponse.observe(this) {
            if (it != null){
                try {
                    // Only this response code counts as a win; any other code takes the losing
                    // path.
                    isWinner = it.respCode == "SC0000"
                    executeResponse = it
                    // After a recreation the wheels don't play again, and back works.
                    if (resultShown()) {
                        allowBackPress = true
                    } else if (isWinner) {
                        rotateWheel(it.responseObject[0].stopAt)
                    } else {
                        rotateWheel("")
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * One listener is shared by all three reels, so wheelScrolled follows whichever reel last
     * started or finished scrolling.
     */
    var scrolledListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {
            wheelScrolled = true
        }

        override fun onScrollingFinished(wheel: WheelView) {
            wheelScrolled = false
            // Only slot3 finishing ends the game. Since all three scrolls share the 1300 ms
            // duration, slot3 is taken as the one that stops last.
            if (wheel == binding.slot3) {
                allowBackPress = true
                if (isWinner) {
                    binding.confettiLottie.visibility = View.VISIBLE
                    binding.confettiLottie.playAnimation()
                } else {
                    // A loss waits 1000 ms on the main looper before the dialog is added.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val dialog = CompletionDialogFragment()
                        dialog.isCancelable = false
                        dialog.setGameType("Jackpot")
                        dialog.setUpData(false, executeResponse!!)
                        // Allowing state loss, the dialog shows once the user comes back, and is
                        // dropped once the screen is gone.
                        supportFragmentManager.beginTransaction().add(dialog, dialog.tag).commitAllowingStateLoss()
                    }, 1000)
                }
            }
        }
    }

    /**
     * Each known stopAt value picks a fixed set of three distances, all run over 1300 ms, with
     * slot2 turning the opposite way to slot1 and slot3. Any other value, including the empty
     * string used for a loss, takes the else set. For example, stopAt "1" scrolls slot1 by -346,
     * slot2 by 354 and slot3 by -348.
     */
    private fun rotateWheel(stopAt: String) {
        when (stopAt) {
            "0" -> {
                binding.slot1.scroll(-350, 1300)
                binding.slot2.scroll(355, 1300)
                binding.slot3.scroll(-344 , 1300)
            }
            "1" -> {
                binding.slot1.scroll(-346, 1300)
                binding.slot2.scroll(354, 1300)
                binding.slot3.scroll(-348 , 1300)
            }
            "2" -> {
                binding.slot1.scroll(-347, 1300)
                binding.slot2.scroll(356, 1300)
                binding.slot3.scroll(-347 , 1300)
            }
            else -> {
                binding.slot1.scroll(-349, 1300)
                binding.slot2.scroll(351, 1300)
                binding.slot3.scroll(-349 , 1300)
            }
        }
    }

    /**
     * Each reel gets its own adapter, a different starting item (1, 6 and 3), the shared scroll
     * listener and cyclic wrap-around. Each reel is also disabled, so only the code's scroll calls
     * move it.
     */
    private fun setupWheel() {
        val wheels: Array<out WheelView> = arrayOf(binding.slot1, binding.slot2, binding.slot3)

        for (i in wheels.indices) {
            val wheel = wheels[i]
            wheel.setViewAdapter(SlotMachineAdapter(this))
            wheel.currentItem =
                if (wheel == binding.slot1) 1 else if (wheel == binding.slot2) 6 else if (wheel == binding.slot3) 3 else 0
            wheel.addScrollingListener(scrolledListener)
            wheel.isCyclic = true
            wheel.isEnabled = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Supplies the reel's six symbol views, each drawable scaled once to 75 by 65 dp. The bitmaps
     * are cached behind soft references, so the system may free them under memory pressure, and
     * getItem reloads any that were cleared.
     */
    private class SlotMachineAdapter(context: Context) : AbstractWheelAdapter() {
        var resources: Resources = context.resources

        // Image size
        val IMAGE_WIDTH: Int = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 75f,
                resources.displayMetrics
            )
        )
        val IMAGE_HEIGHT: Int = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 65f,
                resources.displayMetrics
            )
        )

        // Slot machine symbols
        private val items = intArrayOf(
            R.drawable.gift_box,
            R.drawable.coin_icon,
            R.drawable.disc_tag,
            R.drawable.gift_box,
            R.drawable.disc_tag,
            R.drawable.coin_icon
        )

        // Cached images
        private val images: ArrayList<SoftReference<Bitmap>>

        // Layout params for images views
        val params: ViewGroup.LayoutParams
        private val context: Context

        init {
            // Must be set before the images are loaded below
            this.context = context

            // Create LayoutParams for image view
            params = ViewGroup.LayoutParams(IMAGE_WIDTH, IMAGE_HEIGHT)

            // One cache slot per symbol, in the same order as items, so one index serves both
            // lists.
            images = ArrayList(items.size)

            for (i in items.indices) {
                images.add(SoftReference(loadImage(items[i])))
            }
        }

        /**
         * Loads image from resources
         */
        private fun loadImage(id: Int): Bitmap {
            // The full-size decode is recycled right after scaling, and only the scaled copy is
            // returned for caching.
            val bitmap = BitmapFactory.decodeResource(context.resources, id)
            val thumbnail = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, true)
            bitmap.recycle()

            return thumbnail
        }

        /**
         * A recycled view is reused when one is given, on the expectation that every view this
         * adapter hands out is an ImageView. A cleared soft reference is refilled in place before
         * its bitmap is set.
         */
        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View {
            var img: ImageView
            if (cachedView != null) {
                img = cachedView as ImageView
            } else {
                img = ImageView(context)
            }
            img.layoutParams = params

            var bitmap = images.get(index).get()
            if (bitmap == null) {
                bitmap = loadImage(items[index])
                images.set(index, SoftReference(bitmap))
            }
            img.setImageBitmap(bitmap)

            return img
        }

        override fun getItemsCount(): Int {
            return items.size
        }
    }
}
