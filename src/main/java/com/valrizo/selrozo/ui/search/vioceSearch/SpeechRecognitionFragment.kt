/*
 * Runs Turkish free-form speech recognition and hands the best match to the rest of the app.
 * onViewCreated creates a SpeechRecognizer, attaches recognitionListener and starts a session. The
 * listener switches the layout between a listening state and an error state through the companion
 * helpers. On a non-empty result it posts the first match under "TAG_SPEECH_RECOGNITION_COMPLETED"
 * and closes the fragment. isListening is shared state: startListening sets it, and onError or
 * onResults clears it, so that restartListening can begin a new session. onDestroyView and
 * onBackPressed release the recognizer.
 */
package com.valrizo.selrozo.ui.search.vioceSearch

import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtils
import app.core.ResourceIds
import app.events.KeyHolder
import app.home.navigation.FilterState
import com.airbnb.lottie.LottieAnimationView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.activity.HomeActivity
import com.valrizo.selrozo.common.BaseHomeFragment
import unnamed.SpeechRecognitionClickListener

class SpeechRecognitionFragment : BaseHomeFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_speech_recognition, container, false)
    }

    override fun onDestroyView() {
        // The listener is detached before destroy so that no late callbacks reach a fragment whose
        // view is gone. Resetting both fields lets a recreated view start a fresh session.
        speechRecognizer?.setRecognitionListener(null)
        speechRecognizer?.destroy()
        speechRecognizer = null
        isListening = false
        super.onDestroyView()
    }

    override fun onBackPressed() {
        // The recognizer is torn down only while the fragment is attached. Removal through
        // HomeActivity happens either way.
        if (isAdded) {
            speechRecognizer?.setRecognitionListener(null)
            speechRecognizer?.cancel()
            speechRecognizer?.stopListening()
            speechRecognizer?.destroy()
        }
        (homeActivity as HomeActivity?)?.removeFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        // The listener must be attached before startListening, or onReadyForSpeech would not
        // switch the layout into the listening state.
        speechRecognizer?.setRecognitionListener(recognitionListener)
        startListening()
        view.findViewById<ImageView>(ResourceIds.closeButton).setOnClickListener(SpeechRecognitionClickListener(0, this))
        view.findViewById<LottieAnimationView>(ResourceIds.microphoneView).setOnClickListener(SpeechRecognitionClickListener(1, this))
    }

    /**
     * The recognizer is null before onViewCreated and after onDestroyView. startListening
     * dereferences it with !!, so it must only be called between those two points.
     */
    var speechRecognizer: SpeechRecognizer? = null
    /**
     * True from startListening until onError or onResults arrives.
     */
    var isListening = false

    /**
     * Returns early while a session is running, so repeated calls never restart an active
     * recognition. Otherwise it starts a session for Turkish, using the free-form language model
     * and asking for up to five candidates.
     */
    fun startListening() {
        if (isListening) {
            return
        }

        isListening = true
        val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context?.packageName)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "tr-TR")
        // Up to five candidates may come back, but onResults uses only the first.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        speechRecognizer!!.startListening(recognizerIntent)
    }

    val recognitionListener: RecognitionListener = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle) {
            showListeningState(this@SpeechRecognitionFragment)
        }

        override fun onBeginningOfSpeech() {
            /*no-op*/
        }

        override fun onRmsChanged(rmsdB: Float) {
            /*no-op*/
        }

        override fun onBufferReceived(buffer: ByteArray) {
            /*no-op*/
        }

        override fun onEndOfSpeech() {
            /*no-op*/
        }

        // Every error code gets the same error UI. Clearing isListening lets restartListening
        // start a new session.
        override fun onError(error: Int) {
            showErrorState(this@SpeechRecognitionFragment)
            this@SpeechRecognitionFragment.isListening = false
        }

        // Given matches such as ["merhaba", "merhaba dünya"], only "merhaba" is posted. A missing
        // or empty list shows the error state instead. In both cases isListening is cleared
        // afterwards.
        override fun onResults(results: Bundle) {
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            if (matches?.isNotEmpty() == true) {
                AppUtils.getBus().post("TAG_SPEECH_RECOGNITION_COMPLETED", KeyHolder(matches[0]))
                onBackPressed()
            } else {
                showErrorState(this@SpeechRecognitionFragment)
            }
            this@SpeechRecognitionFragment.isListening = false
        }

        override fun onPartialResults(partialResults: Bundle) {
            /*no-op*/
        }

        override fun onEvent(eventType: Int, params: Bundle) {
            /*no-op*/
        }
    }

    override fun getHomeItem(): FilterState? {
        return null
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    companion object {

        /**
         * Returns silently if the fragment is detached or any of the three views is missing. This
         * keeps requireView from throwing when a callback arrives late.
         */
        fun showErrorState(fragment: SpeechRecognitionFragment) {
            if (fragment.isAdded.not() || fragment.view?.findViewById<LottieAnimationView>(ResourceIds.soundWavesView) == null ||
                fragment.view?.findViewById<TextView>(ResourceIds.errorTextView) == null || fragment.view?.findViewById<LottieAnimationView>(ResourceIds.microphoneView) == null
            ) {
                return
            }
            val view = fragment.requireView()
            // The sound waves become INVISIBLE, so they keep their layout space, while the error
            // text is shown. The microphone animation stops.
            view.findViewById<ImageView>(ResourceIds.soundWavesView).visibility = View.INVISIBLE
            view.findViewById<TextView>(ResourceIds.errorTextView).visibility = View.VISIBLE
            view.findViewById<LottieAnimationView>(ResourceIds.microphoneView).apply {
                val microphoneView = this
                // stop the microphone animation
                microphoneView.cancelAnimation()
            }
        }

        /**
         * Mirrors showErrorState under the same guard. It collapses the error text with GONE, then
         * shows the sound waves and plays both animations.
         */
        fun showListeningState(fragment: SpeechRecognitionFragment) {
            if (fragment.isAdded.not() || fragment.view?.findViewById<LottieAnimationView>(ResourceIds.soundWavesView) == null ||
                fragment.view?.findViewById<TextView>(ResourceIds.errorTextView) == null || fragment.view?.findViewById<LottieAnimationView>(ResourceIds.microphoneView) == null
            ) {
                return
            }

            val view = fragment.requireView()
            view.findViewById<TextView>(ResourceIds.errorTextView).visibility = View.GONE
            view.findViewById<ImageView>(ResourceIds.soundWavesView).visibility = View.VISIBLE
            view.findViewById<LottieAnimationView>(ResourceIds.soundWavesView).apply {
                this.playAnimation()
            }
            view.findViewById<LottieAnimationView>(ResourceIds.microphoneView).apply {
                this.playAnimation()
            }
        }

        /**
         * Exposed as a static method for Java callers. It delegates to startListening, which does
         * nothing while a session is still active.
         */
        @JvmStatic
        fun restartListening(fragment: SpeechRecognitionFragment) {
            fragment.startListening()
        }
    }
}
