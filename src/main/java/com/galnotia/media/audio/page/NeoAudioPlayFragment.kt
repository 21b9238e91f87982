/*
 * Shows one audio item from a JSON description and controls its playback through a view model tied
 * to a shared service connection. onCreate parses the arguments into audioJsonData and audioModel.
 * onViewCreated calls initViewModel(true), which creates the view model once and adds observers
 * for the media list and connection state. It then adds view-scoped observers for the current
 * item, position and playback state, builds the UI in initView and calls play. setAudioData swaps
 * in new JSON and reruns the same path with isFirstInit false. The seeking flag, set while the
 * seek bar is dragged, stops playback updates from moving the bar.
 */
package com.galnotia.media.audio.page

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.galnotia.media.R
import com.galnotia.media.audio.been.NeoAudioModel
import com.galnotia.media.audio.extension.dpToPx
import com.galnotia.media.audio.extension.formatDuration
import com.galnotia.media.audio.extension.logDebug
import com.galnotia.media.audio.extension.parseColorOrNull
import com.galnotia.media.audio.page.detail.NeoAudioDetailPageAdapter
import com.galnotia.media.audio.service.NeoAudioServiceConnection
import com.galnotia.media.audio.view.NeoAudioLikeShareView
import com.galnotia.media.audio.view.NeoIndicatorView
import com.galnotia.media.audio.view.NeoLoadingCircleView
import com.galnotia.media.library.indicatorseekbar.IndicatorSeekBar
import com.galnotia.media.library.indicatorseekbar.OnSeekChangeListener
import com.galnotia.media.library.indicatorseekbar.SeekParams
import com.galnotia.media.video.StartSource
import jp.wasabeef.glide.transformations.BlurTransformation

internal class NeoAudioPlayFragment : Fragment() {

    companion object {
        /**
         * The JSON is stored under KEY_PARAMS, and the source only when it is non-null; onCreate
         * reads both back, so an absent source comes back as null.
         */
        fun newInstance(jsonString: String, source: StartSource?): NeoAudioPlayFragment {
            return NeoAudioPlayFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_PARAMS", jsonString)
                    source?.let { putSerializable("KEY_SOURCE", it) }
                }
            }
        }
    }

    private var startSource: StartSource? = null
    private var audioModel: NeoAudioModel? = null
    private lateinit var viewModel: NeoAudioPlayFragmentViewModel
    private lateinit var detailPageAdapter: NeoAudioDetailPageAdapter
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while it is true, updateProgress
     * and updatePlaybackState leave the bar's progress alone so the drag is not overwritten.
     */
    private var seeking = false
    /**
     * Matches the fallback used in onCreate; it is also what gets sent to the view model when no
     * arguments were supplied.
     */
    private var audioJsonData: String = "{}"

    /**
     * Bar progress is set from PlaybackStateCompat positions, which are milliseconds, so these are
     * 15 s back and 30 s forward: from 60 000 the requests are 45 000 and 90 000, passed to
     * seekRelative together with the bar's max.
     */
    private val backwardStep = -15_000L
    private val forwardStep = 30_000L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_neo_audio_play_fragmnet, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, audioModel stays null and audioJsonData stays "{}"; initView later
        // requires a non-null audioModel.
        arguments?.let {
            val gson = Gson()
            // get jsonData param
            startSource = it.getSerializable("KEY_SOURCE") as StartSource?
            audioJsonData = it.getString("KEY_PARAMS", "{}")
            logDebug("------> audioJsonData : $audioJsonData")
            audioModel = gson.fromJson(audioJsonData, NeoAudioModel::class.java)
            logDebug("------> audioItemData : ${gson.toJson(audioModel)}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, so isFirstInit is true here even when the view model already
        // exists from an earlier view.
        initViewModel(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup happens only when the fragment itself is destroyed, not on onDestroyView, so
        // playback continues across a view rebuild.
        viewModel.stopPlayback()
        viewModel.pause()
        viewModel.stopAudioService()
    }

    /**
     * The URL is loaded as given, without decoding. Nothing loads when coverURL is null.
     */
    private fun loadBackgroundCover() {
        // BlurTransformation(25, 25) blurs the cover before it is shown, and DiskCacheStrategy.ALL
        // caches both the fetched and the transformed image.
        audioModel?.coverURL?.let { url ->
            Glide.with(requireActivity())
                .load(url)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 25)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(requireView().findViewById<ImageView>(R.id.audioBackground))
        }
    }

    private fun initView() {
        // 加载背景图
        loadBackgroundCover()
        // 返回按钮
        requireView().findViewById<ImageView>(R.id.audioBack).setOnClickListener {
            requireActivity().finish()
        }
        // Needs audioModel to be non-null at this point; the adapter decides how many detail pages
        // exist.
        detailPageAdapter = NeoAudioDetailPageAdapter(this, audioModel!!)
        requireView().findViewById<NeoIndicatorView>(R.id.audioDetailIndicator).apply {
            // The indicator starts on page 0 with one slot per adapter page; the page callback
            // below moves it as the user swipes.
            init(0, detailPageAdapter.itemCount)
        }
        requireView().findViewById<ViewPager2>(R.id.audioDetailViewPager).apply {
            adapter = detailPageAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    requireView().findViewById<NeoIndicatorView>(R.id.audioDetailIndicator)
                        .update(position)
                }
            })
        }
        audioModel?.uiConfigs?.apply {
            val clrTimebarStart = clrTimebarStart
            val clrTimebarEnd = clrTimebarEnd
            // The gradient is applied only when both colours are given; an unparseable one falls
            // back to white, so a valid red start with a bad end gives a red-to-white bar.
            if (clrTimebarStart != null && clrTimebarEnd != null) {
                val timebarColorStart = clrTimebarStart.parseColorOrNull() ?: Color.WHITE
                val timebarColorEnd = clrTimebarEnd.parseColorOrNull() ?: Color.WHITE
                requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
                    .updateProgressColor(true, timebarColorStart, timebarColorEnd)
            }
        }

        // A drag enlarges the track and thumb and shows the time indicator; releasing shrinks them
        // again and sends a single seek, rather than one seek per move.
        requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            // 缓存当前/总时长视图，避免重复查找
            private var currentTimeView: android.widget.TextView? = null
            private var totalTimeView: android.widget.TextView? = null
            // Time texts are rewritten only when the bar's value differs from these, so a max of 0
            // leaves the total text unchanged.
            private var lastProgress = 0
            private var lastMax = 0

            // 预计算尺寸
            private val smallTrackSize = 2.dpToPx()
            private val largeTrackSize = 6.dpToPx()
            private val smallThumbSize = 8.dpToPx()
            private val largeThumbSize = 16.dpToPx()

            // Finds the current and total text views inside the seek bar's indicator content view
            // and caches them after the first lookup that succeeds.
            private fun updateTimeTexts() {
                // 懒加载指示器中的时间视图一次即可
                if (currentTimeView == null) {
                    currentTimeView = requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
                        .indicator.contentView?.findViewById(R.id.duration_progress)
                }
                if (totalTimeView == null) {
                    totalTimeView = requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
                        .indicator.contentView?.findViewById(R.id.duration_total)
                }

                val bar = requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
                // Without an indicator content view there is nowhere to write the times, so it
                // returns.
                if (bar.indicator.contentView == null) return

                val progress = bar.indicatorTextString
                currentTimeView?.let { tv ->
                    val cur = bar.progress
                    if (cur != lastProgress) {
                        tv.text = cur.toLong().formatDuration(requireContext())
                    }
                }
                totalTimeView?.let { tv ->
                    val max = bar.max
                    if (max.toInt() != lastMax) {
                        tv.text = max.toLong().formatDuration(requireContext())
                    }
                }
            }

            // Restarting position polling first lets playback updates drive the bar again once
            // seeking is cleared.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                viewModel.startCheckPlaybackPosition()
                seeking = false
                requireView().findViewById<RelativeLayout>(R.id.audioProcessDuration).visibility =
                    View.VISIBLE
                // After the bar is restored, viewModel.seekTo sends the released position and
                // updateProgress updates the current-time text straight away, without waiting for
                // the next poll.
                seekBar.apply {
                    setProgressTrackSize(smallTrackSize, false)
                    setBackgroundTrackSize(smallTrackSize, false)
                    setThumbSize(smallThumbSize, false)
                    setShowIndicator(false, false)
                    updateSeekBar()
                }
                // 拖动结束后发送一次seek命令
                viewModel.seekTo(seekBar.progress.toLong())
                // 拖动结束后更新一次播放进度
                updateProgress(seekBar.progress.toLong())
                updateTimeTexts()
            }

            // Stopping the poll and setting seeking keeps incoming positions from pulling the
            // thumb away from the finger during the drag.
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                viewModel.stopCheckPlaybackPosition()
                seeking = true
                requireView().findViewById<RelativeLayout>(R.id.audioProcessDuration).visibility =
                    View.INVISIBLE
                seekBar.apply {
                    setProgressTrackSize(largeTrackSize, false)
                    setBackgroundTrackSize(largeTrackSize, false)
                    setThumbSize(largeThumbSize, false)
                    setShowIndicator(true, false)
                    updateSeekBar()
                }
                updateTimeTexts()
            }

            override fun onProgressChanged(seekParams: SeekParams?) {
                // Only user-driven changes refresh the indicator texts; setProgress calls made by
                // playback updates are skipped.
                if (seekParams?.fromUser == true) {
                    updateTimeTexts()
                }
            }
        })

        // Both labels show a zero duration until getAudioDuration and the position observer
        // provide real values.
        requireContext().apply {
            requireView().findViewById<android.widget.TextView>(R.id.audioCurrentProgress).text =
                0L.formatDuration(this)
            requireView().findViewById<android.widget.TextView>(R.id.audioDuration).text =
                0L.formatDuration(this)
        }
        // The button only calls playMedia; the play or pause icon changes later, when a new
        // playbackState reaches updatePlaybackState.
        requireView().findViewById<ImageView>(R.id.audioPlayPause).setOnClickListener {
            audioModel?.apply {
                viewModel.playMedia(this)
            }
        }
        requireView().findViewById<ImageView>(R.id.audioBackward).setOnClickListener {
            // Position and duration are read from the seek bar, not from the player, so they are
            // only as fresh as the latest progress and max set on it.
            if (audioModel == null) return@setOnClickListener
            val seekBar = requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
            val currentPosition = seekBar.progress.toLong()
            val duration = seekBar.max.toLong()
            viewModel.seekRelative(currentPosition, duration, backwardStep) { newPosition ->
                updateProgress(newPosition)
            }
        }
        requireView().findViewById<ImageView>(R.id.audioForward).setOnClickListener {
            if (audioModel == null) return@setOnClickListener
            val seekBar = requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
            val currentPosition = seekBar.progress.toLong()
            val duration = seekBar.max.toLong()
            viewModel.seekRelative(currentPosition, duration, forwardStep) { newPosition ->
                updateProgress(newPosition)
            }
        }
        audioModel?.apply {
            requireView().findViewById<NeoAudioLikeShareView>(R.id.audioLikeShareView)
                .update(this, startSource)
        }

    }

    /**
     * initViewModel & play media
     */
    private fun initViewModel(isFirstInit: Boolean) {
        // 初始化 ViewModel
        if (!this::viewModel.isInitialized) {
            // Without an attached activity it returns before creating the view model and skips the
            // rest of this method.
            val context = activity ?: return
            val app = requireActivity().application
            // This block runs once per fragment. Its observers are bound to the fragment, so they
            // outlive a view rebuild and a list or connect update is handled only once.
            viewModel = ViewModelProvider(
                this, NeoAudioPlayFragmentViewModelFactory(
                    app,
                    NeoAudioServiceConnection.getOrCreate(context.applicationContext)
                )
            )[NeoAudioPlayFragmentViewModel::class.java]
            // 观察媒体列表
            viewModel.audioItems.observe(this) { items ->
                // 处理媒体列表更新
                logDebug("======> audioItems updated : $items")
                // An empty list is ignored; otherwise the first item is played.
                if (items.isNotEmpty()) {
                    viewModel.playMedia(items.first())
                }
            }

            // The JSON is first sent to the view model once the service reports a connection, so
            // this data is not pushed before then.
            viewModel.connectState.observe(this) { connected ->
                // 处理连接状态更新
                if (connected) {
                    viewModel.updateAudio(audioJsonData)
                }
            }
        }
        // Each new view (onViewCreated) gets its own UI observers, bound to viewLifecycleOwner;
        // the latest values replay into it.
        if (isFirstInit) {
            // 观察当前播放
            viewModel.nowPlaying.observe(viewLifecycleOwner) { audioPlaying ->
                // 处理当前播放项更新
                updateAudio(audioPlaying)
            }
            // 观察播放位置
            viewModel.playbackPosition.observe(viewLifecycleOwner) { position ->
                // 更新播放位置
                updateProgress(position)
            }
            // Drives the play/pause icon, the bar position and the loading spinner through
            // updatePlaybackState.
            viewModel.playbackState.observe(viewLifecycleOwner) { playbackState ->
                // 处理播放状态更新
                updatePlaybackState(playbackState)
            }
        }
        // Runs again on each setAudioData call, so the cover, pages, colours and like/share view
        // follow the new audioModel.
        initView()
        viewModel.play()
        // An observer that has already received the connected state does not get it again, so new
        // data after the first load is pushed here directly.
        if (!isFirstInit) {
            viewModel.updateAudio(audioJsonData)
        }
    }

    /**
     * 更新 AudioModel 并播放
     */
    fun setAudioData(audioJsonData: String, source: StartSource?) {
        // Must be called while the view exists, because initViewModel goes on to initView, which
        // uses requireView.
        val gson = Gson()
        this.startSource = source
        this.audioJsonData = audioJsonData
        logDebug("------> audioJsonData : $audioJsonData")
        audioModel = gson.fromJson(audioJsonData, NeoAudioModel::class.java)
        logDebug("------> audioItemData : ${gson.toJson(audioModel)}")
        initViewModel(false)
    }

    private fun updateAudio(audioPlaying: NeoAudioModel) {
        logDebug("======> fragment updateAudio audioPlaying : $audioPlaying")
        // The duration arrives through a callback; it sets both the total label and the bar's max,
        // which later limits the backward and forward seeks.
        viewModel.getAudioDuration { duration ->
            logDebug("======> fragment updateAudio duration : $duration")
            requireView().findViewById<android.widget.TextView>(R.id.audioDuration).text =
                duration.formatDuration(requireContext())
            requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar).setMax(duration)
        }
    }

    private fun showLoading(isLoading: Boolean) {
        requireView().findViewById<NeoLoadingCircleView>(R.id.audioPlayLoadingView).showLoading(isLoading)
    }

    private fun updatePlaybackState(playbackState: PlaybackStateCompat?) {
        // A null state is ignored, so the previous icon, progress and spinner stay as they were.
        if (playbackState == null) return
        // 更新播放按钮状态
        when (playbackState.state) {
            // Buffering counts as playing here, so the pause icon stays on while the stream loads.
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> requireView().findViewById<ImageView>(
                R.id.audioPlayPause
            ).setImageResource(R.drawable.neo_audio_pause)

            else -> requireView().findViewById<ImageView>(R.id.audioPlayPause)
                .setImageResource(R.drawable.neo_audio_play)
        }

        // 更新进度条和播放位置
        if (playbackState.actions and PlaybackStateCompat.ACTION_SEEK_TO != 0L) {
            // 计算当前位置
            if (!seeking) {
                // When playing, the position is extrapolated from the last update: position 10
                // 000, updated 2 000 ms ago at speed 1.0, gives 12 000.
                val bar = requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar)
                bar.setProgress(when (playbackState.state) {
                    PlaybackStateCompat.STATE_PLAYING -> {
                        val elapsedTime =
                            SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                        (playbackState.position + elapsedTime * playbackState.playbackSpeed).toLong()
                    }

                    else -> playbackState.position
                })
            }
        }

        // 更新加载状态
        showLoading(playbackState.state == PlaybackStateCompat.STATE_BUFFERING)
    }

    /**
     * The current-time text is updated even during a drag; only the bar position is held back
     * while seeking.
     */
    private fun updateProgress(progress: Long) {
        // 拖动进度条时不覆盖进度条位置
        if (!seeking) requireView().findViewById<IndicatorSeekBar>(R.id.audioSeekBar).setProgress(
            progress)
        requireView().findViewById<android.widget.TextView>(R.id.audioCurrentProgress).text =
            progress.formatDuration(requireContext())
    }

}
