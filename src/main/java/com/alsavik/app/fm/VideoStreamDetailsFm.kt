/*
 * Runs a live-stream viewing screen: it plays the stream URL in an ExoPlayer, shows chat messages,
 * shows gift banners and animations, and lets the viewer follow, send gifts, chat or start a call.
 * Data arrives through LiveData from one fragment-scoped view model and two activity-scoped view
 * models, and through an app event bus; initObservers routes each kind of message to the matching
 * view. Room membership follows the lifecycle: onResume enters the room and refreshes the wallet,
 * and onPause leaves the room, clears chat and gift state and releases the player. The stream
 * fields of liveStreamUser are shared mutable state, overwritten by watch and anchor-return
 * messages before the player is rebuilt from them.
 */
package com.alsavik.app.fm

import n5.SpaceItemDecoration
import com.bumptech.glide.Glide
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.ConfirmDialog
import com.alsavik.app.dialog.MessageDialog
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.VideoStreamMessageEntity
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.bean.GiftBean
import com.alsavik.app.mvp.bean.GiftListBean
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.bean.VideoStreamBlockBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.GiftDialog
import com.alsavik.app.mvvm.vm.CommonVM
import com.alsavik.app.mvvm.vm.LiveStreamVM
import com.alsavik.app.mvvm.vm.VideoStreamDetailsVM
import com.alsavik.app.util.RechargeDialogHelper
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import helper.SvgaAnimHelper
import h5.BaseListAdapter
import app.alsavik.binding.GiftItemBinding
import app.alsavik.alsavik.databinding.GiftListItemBinding
import app.alsavik.alsavik.databinding.VideoStreamDetailsBinding2
import io.reactivex.disposables.Disposable
import j5.BaseBindingFragment
import io.reactivex.Observable
import image.ImageLoader
import n5.ViewClickUtils
import base.BaseBindingAdapter.BindingViewHolder as BindingBase
import a4.ChatAdapter
import app.notify.RxSchedulers
import utils.ResourceUtils
import utils.StringUtils
import com.blankj.utilcode.util.GsonUtils
import utils.ToastUtils2
import x1.TimerObserver
import com.example.common.base.ui.BaseUI
import y3.GiftAdapter
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 视频直播间详情页。
 */
class VideoStreamDetailsFm : BaseBindingFragment<VideoStreamDetailsBinding2>(), View.OnClickListener {

    /**
     * Scoped to the activity, so its gift list and send results are shared with other fragments of
     * the same activity.
     */
    private val commonViewModel by activityViewModels<CommonVM>()
    private val liveStreamViewModel by activityViewModels<LiveStreamVM>()
    /**
     * Scoped to this fragment; it drives room entry, chat messages, wallet, follow and watch
     * responses.
     */
    private val videoStreamViewModel by viewModels<VideoStreamDetailsVM>()
    /**
     * Fills the horizontal gift strip from the recommended list delivered by
     * commonViewModel.giftList.
     */
    private val giftAdapter = GiftAdapter()
    /**
     * Read from the arguments in initView and restored from saved state; its stream fields are
     * overwritten in place when watch or anchor-return data arrives.
     */
    private var liveStreamUser: LiveStreamUserEntity? = null
    /**
     * Stays null until the gift list observer fires; the gift dialog cannot open until both this
     * and wallet are set.
     */
    private var giftList: GiftListBean? = null
    private lateinit var adapter: ChatAdapter
    private var giftAnimator: SvgaAnimHelper? = null
    /**
     * Handle of the current banner's three-second display timer; while it is non-null and not
     * disposed, new gifts are queued instead of shown.
     */
    private var giftTimer: Disposable? = null
    private var player: ExoPlayer? = null
    /**
     * Created on first use and then reused, so later wallet updates can refresh its gold.
     */
    private var giftDialog: GiftDialog? = null
    private var wallet: MyWalletBean.DataBean? = null

    /**
     * FIFO of gift banners waiting to be shown; playNextGift takes from index 0.
     */
    private val giftQueue: ArrayList<GiftAttachment> = arrayListOf()

    /**
     * The full-screen SVGA animation plays at once for any gift whose animateType differs from
     * DEF_DYNAMIC_GIFT; the banner is handled separately below and always goes through the queue.
     */
    private fun showGiftAttachment(giftAttachment: GiftAttachment) {
        val dynamicGift = giftAttachment.data?.gift?.animateType == DEF_DYNAMIC_GIFT
        if (!dynamicGift) {
            giftAnimator?.play(giftAttachment.data?.gift?.animateResource)
        }
        // Example: gift A arrives with nothing queued and no timer, so it shows at once; gift B
        // arrives a second later while A's timer runs, so it is queued; gift C then finds the
        // queue non-empty and lines up behind B.
        if (giftQueue.size == 0) {
            // 上一个礼物还在展示中则排队
            if (giftTimer?.isDisposed == false) {
                giftQueue.add(giftAttachment)
                return
            }
            showGiftAnimation(giftAttachment)
        } else {
            giftQueue.add(giftAttachment)
        }
    }

    private fun enterRoom() {
        liveStreamUser?.let {
            videoStreamViewModel.enterLiveStream(it)
        }
    }

    /**
     * At most one banner is kept in the container: any child at index 0 is removed with the
     * out-animation before the new banner is added.
     */
    private fun showGiftAnimation(giftAttachment: GiftAttachment) {
        if (binding.vfConversationGift.childCount != 0) {
            val childAt = binding.vfConversationGift.getChildAt(0)
            childAt.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
            binding.vfConversationGift.removeView(childAt)
        }
        // Cancels the previous banner's timer so its onComplete cannot remove the banner being
        // added now.
        disposeGiftTimer()
        val giftItemBinding = GiftItemBinding.inflate(layoutInflater)
        val drawable = resources.getDrawable(R.mipmap.bz)
        drawable.isAutoMirrored = true
        giftItemBinding.content.background = drawable
        giftItemBinding.content.setPadding(0, 0, 0, 0)
        giftItemBinding.tvGiftName.setTextColor(Color.parseColor("#FBFF03"))
        ImageLoader.load(context, giftAttachment.data?.fromUser?.avatar, giftItemBinding.civGiftAvatar)
        giftItemBinding.tvGiftNickName.text = giftAttachment.data?.fromUser?.nickname
        val format = ResourceUtils.getString(requireContext(), R.string.a59)
        val name = giftAttachment.data?.gift?.name
        giftItemBinding.tvGiftName.text = StringUtils.format(format, name)
        ImageLoader.load(context, giftAttachment.data?.gift?.icon, giftItemBinding.ivGift)
        // A missing count is shown as ×1.
        val giftCount = giftAttachment.data?.number ?: DEFAULT_GIFT_COUNT
        giftItemBinding.tvGiftCount.text = StringUtils.format("×%d", giftCount)
        val inAnim = AnimationUtils.loadAnimation(activity, R.anim.o)
        giftItemBinding.root.animation = inAnim
        binding.vfConversationGift.addView(giftItemBinding.root)
        // Emits at 1, 2 and 3 seconds and completes after the third tick, so each banner stays
        // about three seconds before removal.
        Observable.interval(1, TimeUnit.SECONDS)
            .take(3)
            .compose(RxSchedulers.ioToMain())
            .subscribe(object : TimerObserver<Long>() {

                override fun onSubscribe(d: Disposable) {
                    // Storing the handle here is what makes showGiftAttachment queue later gifts
                    // while this banner is up.
                    giftTimer = d
                }

                // Removes the newest banner with the out-animation and, once that animation ends,
                // shows the next queued gift, which chains the queue one banner at a time.
                override fun onComplete() {
                    if (binding.vfConversationGift.childCount != 0) {
                        val lastChild = binding.vfConversationGift.getChildAt(
                            binding.vfConversationGift.childCount - 1
                        )
                        lastChild.animation = AnimationUtils.loadAnimation(activity, R.anim.p)
                        binding.vfConversationGift.removeView(lastChild)
                        lastChild.animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                playNextGift()
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }
                        })
                    }
                }
            })
    }

    /**
     * Clears chat, the banner timer and pending gifts before telling the server, so nothing from
     * this visit is shown after onResume re-enters the room.
     */
    private fun leaveRoom() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        disposeGiftTimer()
        giftQueue.clear()
        liveStreamUser?.let {
            videoStreamViewModel.quitLiveStream(it.id, it.imRoomId)
        }
    }

    private fun stopCallAnimation() {
        binding.btnCallSvga.stopAnimation(true)
    }

    /**
     * Decodes the call button animation from assets on every resume; a decode error is ignored and
     * leaves the button without animation.
     */
    private fun startCallAnimation() {
        val svgaParser = SVGAParser(requireContext())
        svgaParser.decodeFromAssets("call.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val mDrawable = SVGADrawable(videoItem)
                binding.btnCallSvga.setImageDrawable(mDrawable)
                binding.btnCallSvga.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    /**
     * Without a URL no player is created and the cover and loading views are hidden, leaving the
     * screen without video.
     */
    private fun setupPlayer() {
        val source = liveStreamUser?.url
        if (source.isNullOrEmpty()) {
            binding.ivCover.visibility = View.GONE
            binding.loadview.visibility = View.GONE
            return
        }
        binding.ivCover.visibility = View.VISIBLE
        binding.loadview.visibility = View.VISIBLE
        // Releases any earlier player first, so at most one ExoPlayer is attached to playerView
        // when the stream is rebuilt after watch or anchor-return data.
        releasePlayer()
        player = ExoPlayer.Builder(requireContext()).build().apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    // The cover and loading views stay up until the player reports it is ready to
                    // play.
                    if (playbackState == Player.STATE_READY) {
                        binding.ivCover.visibility = View.GONE
                        binding.loadview.visibility = View.GONE
                    }
                }
            })
            val mediaItem = MediaItem.fromUri(source)
            setMediaItem(mediaItem)
            binding.playerView.player = this
            playWhenReady = true
            prepare()
        }
    }

    /**
     * Called only from the adapter's insert callback, so the adapter holds at least one item and
     * lastItem is zero or more.
     */
    fun scrollToBottom() {
        val layoutManager = binding.chatMsgRecyclerView.layoutManager as LinearLayoutManager
        val lastItem = adapter.itemCount - 1
        layoutManager.scrollToPositionWithOffset(lastItem, 0)
        // A second pass after 200 ms uses the item's measured height once it has been laid out; if
        // the item view is not found then, nothing happens.
        binding.chatMsgRecyclerView.postDelayed({
            scrollToItem(layoutManager, lastItem)
        }, 200L)
    }

    private fun scrollToItem(layoutManager: LinearLayoutManager, lastItem: Int) {
        layoutManager.findViewByPosition(lastItem)?.let {
            layoutManager.scrollToPositionWithOffset(lastItem, it.measuredHeight)
        }
    }

    /**
     * Null, DEFAULT_GIFT_ID and 0 are all rejected with a toast; a missing stream id returns
     * silently, so the non-null assertion below only runs with a value.
     */
    private fun sendGift(giftId: Int?, number: Int) {
        if (giftId == null || giftId == DEFAULT_GIFT_ID || giftId == 0) {
            ToastUtils2.showToast(context, R.string.aa2)
            return
        }
        if (liveStreamUser?.liveStreamId.isNullOrEmpty()) {
            return
        }
        commonViewModel.sendGift(liveStreamUser?.liveStreamId!!, giftId.toString(), number)
    }

    // 送礼监听
    private fun onGiftSendSelected(type: Int, giftId: Int, giftCount: Int) {
        if (giftId != DEFAULT_GIFT_ID) {
            sendGift(giftId, type)
        } else {
            ToastUtils2.showToast(context, R.string.aa2)
        }
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        (activity as? BaseUI)?.bindViewModel(videoStreamViewModel)
        // Bus payload is raw JSON; the block dialog shows only when the event's fromUserId equals
        // the current streamer's id, and confirming leaves the room and closes the activity.
        LiveDataBus.with("ws/live/blockUser", String::class.java)
            .observe(this, Observer {
                val entity = GsonUtils.fromJson(it, VideoStreamBlockBean::class.java)
                entity?.data?.let { blockData ->
                    liveStreamUser?.let { user ->
                        if (blockData.fromUserId == user.id) {
                            val alert = MessageDialog.Builder()
                                .setTitle(getString(R.string.aao))
                                .setMessage(blockData.message)
                                .setPositiveButton(getString(R.string.af)) { _, _ ->
                                    leaveRoom()
                                    activity?.finish()
                                }
                                .build()
                            alert.show(childFragmentManager)
                        }
                    }
                }
            })
        // Three cases in order: a reached limit gives a two-button dialog whose negative button
        // refreshes the wallet; code 402 gives a dialog that refreshes the wallet on confirm; any
        // other failure just shows the message.
        videoStreamViewModel.responseLiveData.observe(this, Observer {
            if (it.isReachLimit) {
                ConfirmDialog.Builder()
                    .setTitle(getString(R.string.abi))
                    .setMessage(it.msg ?: "")
                    .setPositiveButton(getString(R.string.a5l)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.h)) { _, _ ->
                        videoStreamViewModel.getWallet()
                    }
                    .build()
                    .show(childFragmentManager)
            } else {
                if (it.code == 402) {
                    MessageDialog.Builder()
                        .setTitle(getString(R.string.aao))
                        .setMessage(it.msg ?: "")
                        .setPositiveButton(getString(R.string.af)) { _, _ ->
                            videoStreamViewModel.getWallet()
                        }
                        .build()
                        .show(childFragmentManager)
                }else{
                    if (!it.isSuccess) {
                        MessageDialog.Builder()
                            .setTitle(getString(R.string.aao))
                            .setMessage(it.msg ?: "")
                            .setPositiveButton(getString(R.string.af)) { _, _ ->
                            }
                            .build()
                            .show(childFragmentManager)
                    }
                }
            }
        })
        // A successful send clears the input; a failed one keeps the text so it can be sent again.
        videoStreamViewModel.sendStatusLiveData.observe(this, Observer {
            if (it) {
                binding.inputView.clearEditText()
            }
        })
        commonViewModel.giftSendResult.observe(this, Observer {
            // Code 4003 opens the recharge dialog, passing the current activity's simple name in
            // the query-like source string; success shows a toast and refreshes the wallet so the
            // gold balance updates.
            if (it.code == 4003) {
                RechargeDialogHelper.show(
                    requireContext(), childFragmentManager, 1,
                    "from=sendGift&position=${requireActivity().javaClass.simpleName}&"
                )
            } else {
                if (it.isSuccess) {
                    ToastUtils2.showToast(context, R.string.aa8)
                    videoStreamViewModel.getWallet()
                }
            }
        })
        liveStreamViewModel.status.observe(this, Observer { status ->
            binding.inputView.setOffset(status)
        })
        // On success the follow button hides and the first type 5 chat item is removed, the one
        // whose click also follows; the toast shows the response message whether or not it
        // succeeded.
        videoStreamViewModel.followLiveData.observe(this, Observer {
            if (it.isSuccess) {
                binding.ivFollow.visibility = View.GONE
                val items = adapter.items
                val pos = items.indexOfFirst { message -> message.type == 5 }
                if (pos != -1) {
                    items.removeAt(pos)
                    adapter.notifyItemRemoved(pos)
                }
            }
            ToastUtils2.showToast(it.msg)
        })
        // The list is rewrapped in a new GiftListBean because the gift dialog takes that shape;
        // the strip is updated only when the recommended list is non-empty, otherwise it keeps its
        // old data.
        commonViewModel.giftList.observe(this, Observer {
            giftList = GiftListBean()
            giftList!!.data = GiftListBean.DataBean()
            giftList!!.data?.list = it.list
            if (it.recommendList.isNotEmpty()) {
                giftAdapter.setData(it.recommendList)
            }
        })
        videoStreamViewModel.messageLiveData.observe(this, Observer {
            // Types 3, 102, 103 and 104 go to dedicated views; every other type, including 5, is
            // appended to the chat list and the insert callback scrolls to the bottom.
            when (it.type) {
                3 -> {
                    binding.memberInView.show(it)
                }
                103 -> {
                    binding.anchorLeaveGroup.visibility = View.VISIBLE
                    loadBackground()
                }

                // Copies the new stream fields into liveStreamUser before setupPlayer, because
                // setupPlayer reads the URL from there.
                104 -> {
                    it.watchLiveEntity?.let { entity ->
                        liveStreamUser?.url = entity.url
                        liveStreamUser?.liveStreamId = entity.streamId
                        liveStreamUser?.liveRoomId = entity.roomId
                        liveStreamUser?.imRoomId = entity.imRoomId
                        liveStreamUser?.imRoomToken = entity.imRoomToken
                        binding.anchorLeaveGroup.visibility = View.GONE
                    }
                    setupPlayer()
                }

                102 -> {
                    // Type 102 messages are expected to carry an attachment; the non-null
                    // assertion throws if one does not.
                    showGiftAttachment(it.attachment!!)
                }
                else -> {
                    val size = adapter.items.size
                    adapter.items.add(it)
                    adapter.notifyItemInserted(size)
                }
            }
        })
        videoStreamViewModel.walletLiveData.observe(this, Observer {
            wallet = it
            // Pushes the new balance into an open gift dialog, using 0 when the wallet has no gold
            // value.
            giftDialog?.updateGold(it.wallet?.gold ?: 0L)
        })
        // Only successful watch responses act: the stream fields are copied into liveStreamUser,
        // the anchor-left state is set from liveStatus, then the player is rebuilt and the IM chat
        // room is joined with the updated user.
        videoStreamViewModel.watchLiveData.observe(this, Observer {
            if (it.isSuccess) {
                it.data?.let { entity ->
                    liveStreamUser?.url = entity.url
                    liveStreamUser?.liveStreamId = entity.streamId
                    liveStreamUser?.liveRoomId = entity.roomId
                    liveStreamUser?.imRoomId = entity.imRoomId
                    liveStreamUser?.imRoomToken = entity.imRoomToken
                    // A liveStatus of 0 releases the player and shows the anchor-left group with
                    // the blurred portrait background.
                    if (entity.liveStatus == 0) {
                        // 主播已离开
                        releasePlayer()
                        binding.anchorLeaveGroup.visibility = View.VISIBLE
                        loadBackground()
                    } else {
                        binding.anchorLeaveGroup.visibility = View.GONE
                    }
                }
                setupPlayer()
                // 加入IM聊天室
                videoStreamViewModel.joinChatRoom(liveStreamUser!!)
            }
        })
    }

    override fun initView(view: View) {
        super.initView(view)
        // Pushes the title bar below the status bar by its height.
        val lp = binding.viewTitleBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()
        // API 33 and up use the typed getSerializable; older releases cast the untyped result and
        // get null on a type mismatch.
        liveStreamUser = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(KEY_DATA, LiveStreamUserEntity::class.java)
        } else {
            arguments?.getSerializable(KEY_DATA) as? LiveStreamUserEntity
        }
        adapter = ChatAdapter()
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // 有新消息时滚动到底部
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                scrollToBottom()
            }
        })
        binding.chatMsgRecyclerView.layoutManager = linearLayoutManager
        binding.chatMsgRecyclerView.adapter = adapter
        binding.chatMsgRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        adapter.setOnItemClickListener(object : ChatAdapter.OnItemClickListener {
            override fun onItemClick(
                binding: BindingBase<*>, view: View, position: Int, data: VideoStreamMessageEntity
            ) {
                // Clicking a type 5 chat item follows the streamer, the same call as the follow
                // button.
                if (data.type == 5) {
                    videoStreamViewModel.follow(true, (liveStreamUser?.id).toString())
                }
            }
        })
        giftAnimator = SvgaAnimHelper(context, binding.svgaGift)
        giftAnimator!!.setLooping(false)
        ViewClickUtils.setOnSingleClickListener(binding.ivFollow, this)
        ViewClickUtils.setOnSingleClickListener(binding.ivBack, this)
        ViewClickUtils.setOnSingleClickListener(binding.btnCall, this)
        ViewClickUtils.setOnSingleClickListener(binding.ivGift, this)
        ViewClickUtils.setOnSingleClickListener(binding.tvMsg, this)

        ImageLoader.load(
            requireContext(), liveStreamUser?.avatar, binding.ivAvatar, R.mipmap.icon_logo_round
        )
        binding.tvNick.text = liveStreamUser?.nickname
        // If liveStreamUser is null this shows the text "null", since toString is called on a
        // nullable value.
        binding.tvAge.text = (liveStreamUser?.age).toString()
        binding.ivRegion.setImageResource(liveStreamUser?.getRegionIv(requireContext()) ?: 0)
        ImageLoader.load(requireContext(), liveStreamUser?.portrait, binding.ivCover)
        binding.rvGift.adapter = giftAdapter
        binding.rvGift.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvGift.addItemDecoration(SpaceItemDecoration().setSpace(12f))
        giftAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<GiftListItemBinding, GiftBean> {
            override fun onItemClick(itemView: View, data: GiftBean, position: Int, binding: GiftListItemBinding) {
                // Tapping a gift in the strip always sends one of it.
                sendGift(data.id, 1)
            }
        })
        // The follow button shows only while liked is 0.
        binding.ivFollow.setVisibility(if (liveStreamUser?.liked == 0) View.VISIBLE else View.GONE)
        binding.inputView.setBtnSendOnClickListener(this)
        // Consumes every touch on the blurred background so it does not pass through to views
        // below it.
        binding.ivBlurry.setOnTouchListener { _, _ ->
            true
        }
        // Reads the user config once from the bus; later changes to it do not update the message
        // button's visibility.
        val value = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        binding.tvMsg.visibility = if (value?.data?.liveCanSendMsg == true) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.inputView.getBtnSendView().id -> {
                // Sending is skipped when no stream id is known; the view model checks and sends
                // the input text, and sendStatusLiveData clears the input on success.
                if (liveStreamUser?.liveStreamId != null) {
                    videoStreamViewModel.checkPreVideoStreamIm(
                        liveStreamUser?.liveStreamId!!, binding.inputView.getContent()
                    )
                }
            }
            R.id.sc -> {
                videoStreamViewModel.follow(true, (liveStreamUser?.id).toString())
            }
            R.id.btnCall -> {
                startCall()
            }
            R.id.sh -> {
                // The dialog needs both the gift list and the wallet; until both have arrived a
                // toast is shown and nothing opens.
                if (giftDialog == null) {
                    if (giftList == null || wallet == null) {
                        ToastUtils2.showToast(context, R.string.a6v)
                    } else {
                        giftDialog = GiftDialog(context as FragmentActivity, giftList!!, null, (wallet?.wallet?.gold).toString())
                        giftDialog!!.setOnSendListener { type, giftId, giftCount -> onGiftSendSelected(type, giftId, giftCount) }
                        giftDialog!!.show()
                    }
                } else {
                    giftDialog!!.show()
                }
            }

            R.id.rp -> {
                requireActivity().finish()
            }
            R.id.aed -> {
                binding.inputView.resetInput()
            }
        }
    }

    internal fun startCall() {
        liveStreamUser?.let {
            VideoCallActivity.start(requireActivity(), it.id, it, 1)
        }
    }

    /**
     * Only the banner timer is cancelled here; the player and room are already handled in onPause.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposeGiftTimer()
    }

    /**
     * Nulling the handle as well as disposing it lets showGiftAttachment treat the banner slot as
     * free.
     */
    private fun disposeGiftTimer() {
        giftTimer?.dispose()
        giftTimer = null
    }

    /**
     * Detaches the player from the view before stopping and releasing it; any exception is caught
     * and dropped so onPause and setupPlayer carry on.
     */
    private fun releasePlayer() {
        try {
            binding.playerView.apply {
                this.player = null
            }
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
        }
    }

    /**
     * Pairs with onResume: leaving the room, releasing the player and stopping the call animation
     * here are undone by enterRoom, the next watch response and startCallAnimation there.
     */
    override fun onPause() {
        super.onPause()
        leaveRoom()
        releasePlayer()
        stopCallAnimation()
    }

    /**
     * Loads the portrait as a file and decodes it into the blurred background view; the callback
     * reads the fragment through a weak reference and does nothing if it is gone.
     */
    private fun loadBackground() {
        val reference = WeakReference(this)
        Glide.with(requireContext()).asFile()
            .load(liveStreamUser?.portrait)
            .into(object : CustomTarget<File>() {

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    val that = reference.get() ?: return
                    that.binding.ivBlurry.setImageBitmap(BitmapFactory.decodeFile(resource.absolutePath))
                }
            })
    }

    /**
     * Refreshes the wallet and re-enters the room on every resume, so the balance and stream state
     * are current after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        videoStreamViewModel.getWallet()
        enterRoom()
        startCallAnimation()
    }

    /**
     * Shows the queue head before removing it, so gifts come out in arrival order, one per
     * completed banner.
     */
    fun playNextGift() {
        if (giftQueue.size != 0) {
            val avgAttachment = giftQueue[0]
            showGiftAnimation(avgAttachment)
            giftQueue.remove(avgAttachment)
        }
    }

    companion object {
        /**
         * Compared against a gift's animateType; gifts matching it skip the SVGA animation and
         * only show a banner.
         */
        private const val DEF_DYNAMIC_GIFT = 0
        private const val DEFAULT_GIFT_ID = -1
        private const val DEFAULT_GIFT_COUNT = 1
        private const val KEY_DATA = "key_data"
    }

    /**
     * Keeps the stream user, including any stream fields updated while watching, across
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        liveStreamUser?.let {
            outState.putSerializable(KEY_DATA, it)
        }
    }

    /**
     * When saved state exists, its copy replaces the streamer read from the arguments.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            liveStreamUser = (it.getSerializable(KEY_DATA) as? LiveStreamUserEntity)
        }
    }

    override fun initData() {
        super.initData()
        // The gift list lives in the activity-scoped view model, so it is fetched only when no
        // non-empty list is already there.
        if (commonViewModel.giftList.value?.list.isNullOrEmpty()) {
            commonViewModel.getGiftList()
        }
    }

}
