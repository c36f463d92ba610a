package unnamed

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

/** Plays and stops the app's Lottie animations (loaders, switches, illustrations). */
object PPSAnimationUtil {

    /**
     * Plays the raw Lottie resource on the view, repeatCount more times after the first run
     * (-1 or LottieDrawable.INFINITE: until stopped), at the given speed; listener hears its progress.
     */
    fun startAnimation(
        view: LottieAnimationView,
        animationRes: Int,
        repeatCount: Int,
        speed: Float,
        listener: Animator.AnimatorListener? = null
    ) {
        view.removeAllAnimatorListeners()
        listener?.let { view.addAnimatorListener(it) }
        view.setAnimation(animationRes)
        view.repeatCount = repeatCount
        view.speed = speed
        view.playAnimation()
    }

    fun stopAnimation(view: LottieAnimationView) {
        view.cancelAnimation()
        view.removeAllAnimatorListeners()
    }
}
