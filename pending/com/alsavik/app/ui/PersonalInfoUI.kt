package com.alsavik.app.ui

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.dasdasdwe_2
import com.blankj.utilcode.util.grtrthtr_2
import com.blankj.utilcode.util.yuoyollyu_2
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.NewUserInfoEntity
import com.alsavik.app.entity.VideoStreamBean
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.ActionListDialog
import com.alsavik.app.mvvm.vm.PersonalInfoVM
import com.alsavik.app.mvvm.vm.PrivatePictureVM
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.RechargeDialogHelper
import com.luck.picture.lib.entity.LocalMedia
import com.opensource.svgaplayer.SVGAParser
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import adapter.AlbumAdapter
import adapter.BannerIndicatorAdapter
import adapter.GiftAdapter
import adapter.PrivatePictureAdapter
import baseadapter.BaseListAdapter
import databinding.ItemAlbumBinding
import databinding.ItemBannerIndicatorBinding
import databinding.PersonalInfoUIBinding
import databinding.PrivatePictureItemBinding
import helper.LinearSpaceItemDecoration
import helper.MediaPickerHelper
import helper.SpaceItemDecoration
import helper.setDebouncedClickListener
import imageloader.ImageLoader
import report.reportEvent
import java.util.WeakHashMap

class PersonalInfoUI : TransparentStatusBar2UI<PersonalInfoUIBinding>(), View.OnClickListener {
    private lateinit var userId: String
    private var player: ExoPlayer? = null
    private lateinit var bannerIndicatorAdapter: BannerIndicatorAdapter
    private lateinit var privatePictureAdapter: PrivatePictureAdapter
    private var vipAnim: Animation? = null
    private var vipAnimVip: Animation? = null
    private lateinit var albumAdapter: AlbumAdapter

    /**
     * Runs from a delayed post. It checks vipAnim because stopVipAnim nulls the field, so a post
     * that is still pending then does nothing.
     */
    private val playVipAnimRunnable = Runnable {
        if (vipAnim != null) viewBinding.ivVipAnim.startAnimation(vipAnim)
    }

    private lateinit var giftAdapter: GiftAdapter

    private var timer: CountDownTimer? = null

    private val hideVipAnimVipRunnable = Runnable {
        if (vipAnimVip != null) viewBinding.ivVipAnimVip.startAnimation(vipAnimVip)
    }

    val personalInfoVm by viewModels<PersonalInfoVM>()
    val privatePictureVm by viewModels<PrivatePictureVM>()

    override fun initObservers() {
        super.initObservers()
        vm = personalInfoVm

        // A successful purchase switches the already loaded page to VIP pricing without a reload.
        // It does nothing if no page data has arrived yet.
        LiveDataBus.with("ws/vip/purchase/success").observe(this) {
            viewBinding.vipGuide.isVisible = false
            val value = personalInfoVm.pageLiveData.value
            stopVipAnim()
            value?.let { data ->
                showCallPrice(data)
            }
        }

        // Fires again after every getData call made from onResume, so every view here is set from
        // scratch on each emission. Any field left unset keeps the value from the previous
        // emission.
        personalInfoVm.pageLiveData.observe(this) {
            val data = it ?: return@observe
            val user = data.user ?: return@observe
            // Private pictures are keyed by the loaded user's id rather than the intent extra.
            // They only load once the page data has arrived.
            privatePictureVm.loadPrivatePicture(userId = user.id)
            viewBinding.tvWealth.text = data.wealthLevel.toString()
            viewBinding.tvCharmLevel.text = data.charmLevel.toString()
            viewBinding.clCoinSeller.isVisible = data.role?.currencyTraderRole?.status == 1
            if (data.role?.currencyTraderRole?.status != 1) {
                if (isSelf) {
                    viewBinding.btnCall.visibility = View.INVISIBLE
                } else {
                    viewBinding.btnCall.visibility = View.VISIBLE
                }
                viewBinding.ivCoinSellerAccessory.visibility = View.GONE
            } else {
                viewBinding.ivCoinSellerAccessory.visibility = View.VISIBLE
                viewBinding.btnCall.visibility = View.INVISIBLE
            }
            // The video intro, when present, always goes first in the banner list. The preview
            // index shifts below depend on that order.
            val bannerList = mutableListOf<ImagesBean>()
            if (!user.videoIntro.isNullOrEmpty()) {
                val bean = ImagesBean()
                bean.video = 1
                bean.largeImage = ""
                bean.resourcePath = data.user?.videoIntro
                bannerList.add(bean)
            }
            // The banner is only rebuilt when albums exist. A video intro with no album images
            // does not reach setupBanner.
            if (!data.albums.isNullOrEmpty()) {
                for (avatar in data.albums!!) {
                    val bean = ImagesBean()
                    bean.video = 0
                    bean.largeImage = ""
                    bean.resourcePath = avatar
                    bean.image = avatar
                    bannerList.add(bean)
                }
                setupBanner(bannerList)
            }
            ImageLoader.loadImage(
                this,
                user.avatar,
                viewBinding.ivAvatar,
                R.mipmap.icon_logo_round
            )
            val hasVideoUrl = !TextUtils.isEmpty(data.eveAnchorInfo?.anchorVideoStreamUrl)
            if (hasVideoUrl) {
                player = ExoPlayer.Builder(this).build()
                player!!.volume = 0f
                player!!.setRepeatMode(Player.REPEAT_MODE_OFF)
                viewBinding.playerView.useController = false
                viewBinding.loadview.isVisible = true
                // SVGA animation
                val isAnimVideo = data.eveAnchorInfo?.videoStreamType == 1
                // The SVGA call overlay and cover apply only to stream type 1. A stream that was
                // already viewed shows the cover at once, and otherwise VideoCoverTimer handles
                // it.
                if (isAnimVideo) {
                    SVGAParser(this).decodeFromAssets("call.svga", VideoParseCallback(this))
                    if (data.eveAnchorInfo?.anchorVideoStreamViewed == true) {
                        viewBinding.videoCover.isVisible = true
                        viewBinding.videoCall.isVisible = true
                    } else {
                        timer?.cancel()
                        timer = VideoCoverTimer(this)
                    }
                }

                player!!.addListener(VideoPlayerStateListener(this))
                viewBinding.cardplay.isVisible = true
                viewBinding.playerView.player = player
                val mediaItem = MediaItem.fromUri(data.eveAnchorInfo?.anchorVideoStreamUrl!!)
                player!!.setMediaItem(mediaItem)
                player!!.playWhenReady = true
                player!!.prepare()
            }
            viewBinding.tvNickName.text = user.nickname
            viewBinding.tvUserId.text = user.cuteId.toString()
            viewBinding.tvFansNum.text = data.fansCount.toString()
            var gender = getString(R.string.a6m)
            val genderDrawable: Drawable?
            if (user.gender == "M") {
                gender = getString(R.string.a8v)
                genderDrawable = getDrawable(R.mipmap.ml)
            } else {
                genderDrawable = getDrawable(R.mipmap.mk)
            }
            if (data.relationStatus == 1) {
                viewBinding.ivFollow.setImageResource(R.mipmap.m_)
            } else {
                viewBinding.ivFollow.setImageResource(R.mipmap.m9)
            }
            viewBinding.tvGender2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                genderDrawable,
                null
            )
            viewBinding.tvGender2.text = gender
            viewBinding.tvAge2.text = user.age.toString()
            val iconIv = user.getRectRegionIv(this)
            ImageLoader.loadResource(this, iconIv, viewBinding.ivCity, 0, false)
            viewBinding.tvLocation2.text = user.region.toString()
            if (user.active == 1) {
                if (user.inCall == 1) {
                    viewBinding.ivOnlineStatus.setImageResource(R.drawable.v2)
                    viewBinding.tvOnlineStatus.text = getString(R.string.g)
                    viewBinding.tvOnlineStatus.setTextColor("#fff39741".toColorInt())
                } else {
                    viewBinding.ivOnlineStatus.setImageResource(R.drawable.ur)
                    viewBinding.tvOnlineStatus.text = getString(R.string.ah)
                    viewBinding.tvOnlineStatus.setTextColor("#ff25E772".toColorInt())
                }
            } else {
                viewBinding.ivOnlineStatus.setImageResource(R.drawable.ut)
                viewBinding.tvOnlineStatus.setTextColor("#ff898987".toColorInt())
                viewBinding.tvOnlineStatus.text = getString(R.string.ag)
            }
            if (!user.intro.isNullOrEmpty()) {
                viewBinding.tvUserDesc.text = user.intro
                viewBinding.tvUserDesc.isVisible = true
            } else {
                viewBinding.tvUserDesc.isVisible = false
            }
            if (user.height > 0) {
                viewBinding.tvHeight.text = "${user.height}cm"
            } else {
                viewBinding.tvHeight.text = "165cm"
            }
            viewBinding.tvHeight.isVisible = true
            if (user.weight > 0) {
                viewBinding.tvWeight.text = "${user.weight}kg"
            } else {
                viewBinding.tvWeight.text = "60kg"
            }
            viewBinding.tvWeight.isVisible = true

            if (user.job.isNullOrEmpty()) {
                viewBinding.tvOccupation.isVisible = false
            } else {
                viewBinding.tvOccupation.text = user.job
                viewBinding.tvOccupation.isVisible = true
            }

            if (user.relationship.isNullOrEmpty()) {
                viewBinding.tvRelationshipStatus.text = getString(R.string.ay)
            } else {
                viewBinding.tvRelationshipStatus.text = user.relationship
            }
            viewBinding.tvRelationshipStatus.isVisible = true

            if (user.tags.isNullOrEmpty()) {
                viewBinding.tvInterest.isVisible = false
            } else {
                viewBinding.tvInterest.text = user.tags
                viewBinding.tvInterest.isVisible = true
            }

            val userConfigBean =
                LiveDataBus.with("user_config", UserConfigBean::class.java).value

            // Non-VIP users without vipType 2 see both prices as plain text and the sliding guide.
            // Everyone else gets the struck-through layout from showCallPrice.
            if (!MyApplication.getUserInfo().isVip && userConfigBean?.data?.vipType != 2) {
                viewBinding.tvCallPrice.text =
                    "${data.eveAnchorInfo?.videoCallPrice ?: 0}" + getString(R.string.a9_)
                viewBinding.tvVipCallPrice.text =
                    "${data.eveAnchorInfo?.videoCallVipPrice ?: 0}" + getString(R.string.a9_)
                viewBinding.vipGuide.isVisible = userConfigBean?.data?.level1 == true
                // vipGuide may not be laid out yet on the first emission. In that case it is
                // measured with an unspecified width so the slide distance is not negative.
                val guideWidth = viewBinding.vipGuide.width.takeIf { it > 0 }
                    ?: viewBinding.vipGuide.apply {
                        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
                    }.measuredWidth
                val animWidth = viewBinding.ivVipAnim.width.takeIf { it > 0 }
                    ?: viewBinding.ivVipAnim.apply {
                        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
                    }.measuredWidth
                startVipAnim(animWidth, guideWidth)
                viewBinding.ivVip1.isVisible = false
                viewBinding.ivVip2.isVisible = false
                viewBinding.ivVipAnimVip.isVisible = false
            } else {
                // With vipType 2 the normal price line is hidden entirely, but the VIP prices and
                // the animation are still shown.
                if (userConfigBean?.data?.vipType == 2) {
                    viewBinding.tvCallPrice.isVisible = false
                }
                showCallPrice(data)
            }

            // This comes last so that it overrides any earlier branch that made the guide visible
            // on the user's own profile.
            if (isSelf) viewBinding.vipGuide.isVisible = false
        }

        personalInfoVm.albumLiveData.observe(this) {
            if (it?.images.isNullOrEmpty()) {
                viewBinding.view2.isVisible = false
            } else {
                albumAdapter.clearAdd(it!!.images)
                viewBinding.view2.isVisible = true
            }
        }
        privatePictureVm.picture.observe(this) {
            val pictureList = it?.list
            if (pictureList.isNullOrEmpty()) {
                viewBinding.clPrivatePicture.isVisible = false
            } else {
                viewBinding.clPrivatePicture.isVisible = true
                privatePictureAdapter.clearAdd(pictureList.toMutableList())
            }
        }

        personalInfoVm.giftListLiveData.observe(this) {
            if (it?.list.isNullOrEmpty()) {
                viewBinding.view4.isVisible = false
            } else {
                giftAdapter.clearAdd(it!!.list?.toMutableList())
                viewBinding.view4.isVisible = true
            }
        }
        // The fan count and relation are changed on the existing page object without posting a new
        // value. The observer above does not re-run, so the views are updated by hand here.
        personalInfoVm.followLiveData.observe(this) {
            if (it.isSuccess) {
                // 更新关注状态
                val fansCount = personalInfoVm.pageLiveData.value?.fansCount ?: 0
                personalInfoVm.pageLiveData.value?.fansCount = fansCount + 1
                personalInfoVm.pageLiveData.value?.relationStatus = 1
                viewBinding.tvFansNum.text = (fansCount + 1).toString()
                viewBinding.ivFollow.setImageResource(R.mipmap.m_)
            } else {
                ToastUtils.jyukiyui(it.msg)
            }

        }
        // Mirrors the follow handler. Starting from a count of 0, the shown count becomes -1.
        personalInfoVm.unfollowLiveData.observe(this) {
            if (it.isSuccess) {
                // 更新关注状态
                val fansCount = personalInfoVm.pageLiveData.value?.fansCount ?: 0
                personalInfoVm.pageLiveData.value?.fansCount = fansCount - 1
                personalInfoVm.pageLiveData.value?.relationStatus = 0
                viewBinding.tvFansNum.text = (fansCount - 1).toString()
                viewBinding.ivFollow.setImageResource(R.mipmap.m9)
            } else {
                ToastUtils.jyukiyui(it.msg)
            }
        }

        privatePictureVm.config.observe(this) {
        }
    }

    override fun initView() {
        super.initView()
        dasdasdwe_2.dwqfrwerfwere(this, false)
        // With no extra the id falls back to "0". The toLong calls in onClick depend on the extra
        // being numeric.
        userId = ((intent.getStringExtra("key_id")) ?: "0")
        val params = WeakHashMap<String, Any>()
        params["userId"] = userId
        reportEvent(0, params)
        // The call bar and follow button apply to other users only, so the call icon animation
        // starts only for them.
        if (!isSelf) {
            viewBinding.bottomView.isVisible = true
            viewBinding.ivFollow.isVisible = true
            startVideoCallAnim()
        } else {
            viewBinding.bottomView.isVisible = false
            viewBinding.ivFollow.isVisible = false
        }
        bannerIndicatorAdapter = BannerIndicatorAdapter()
        bannerIndicatorAdapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<ItemBannerIndicatorBinding, ImagesBean> {
            override fun onItemClick(
                view: View,
                data: ImagesBean,
                position: Int,
                binding: ItemBannerIndicatorBinding
            ) {
                viewBinding.banner.start()
                // The index is shifted by one against the indicator position. The banner's own
                // page numbering is offset when looping is enabled.
                viewBinding.banner.setCurrentItem(position + 1)
            }

        })
        viewBinding.indicatorRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.indicatorRecyclerView.adapter = bannerIndicatorAdapter
        viewBinding.indicatorRecyclerView.addItemDecoration(LinearSpaceItemDecoration().setSpace(6f))

        privatePictureAdapter = PrivatePictureAdapter()
        privatePictureAdapter.setOnItemClickListener(PersonalInfoPictureClickListener())
        viewBinding.rvPrivatePicture.adapter = privatePictureAdapter
        viewBinding.rvPrivatePicture.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvPrivatePicture.addItemDecoration(LinearSpaceItemDecoration().setSpace(8f))

        privatePictureAdapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<PrivatePictureItemBinding, PrivatePictureBean.PrivatePicture> {
            override fun onItemClick(
                view: View,
                data: PrivatePictureBean.PrivatePicture,
                position: Int,
                binding: PrivatePictureItemBinding
            ) {
                openPrivatePictures(position)
            }

        })
        privatePictureVm.loadConfig()
        albumAdapter = AlbumAdapter()
        albumAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemAlbumBinding, ImagesBean> {
            override fun onItemClick(
                view: View,
                item: ImagesBean,
                position: Int,
                binding: ItemAlbumBinding
            ) {
                // Videos open in the player. Images open in the viewer, which gets a list with the
                // videos left out.
                if (item.isVideo) {
                    ActivityRouteUtils.openVideoPreview(
                        this@PersonalInfoUI,
                        item.resourcePath!!
                    )
                } else {
                    val mediaList = ArrayList<LocalMedia>()
                    var hasVideo = false
                    for (banner: ImagesBean in albumAdapter.getItems()!!) {
                        if (banner.isVideo) {
                            hasVideo = true
                            continue
                        }
                        val localVideo = LocalMedia();
                        localVideo.path = banner.image
                        mediaList.add(localVideo)
                    }
                    // The viewer list has no video, so a video in the album shifts indexes down by
                    // one, assuming it sits first. For example, with a video plus three images,
                    // tapping position 2 opens image index 1.
                    MediaPickerHelper.previewImages(
                        this@PersonalInfoUI,
                        mediaList,
                        2,
                        if (hasVideo) position - 1 else position
                    )
                }
            }
        })
        viewBinding.albumRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.albumRecyclerView.adapter = albumAdapter
        viewBinding.albumRecyclerView.addItemDecoration(LinearSpaceItemDecoration().setSpace(8f))

        giftAdapter = GiftAdapter()
        viewBinding.giftRecyclerView.layoutManager = GridLayoutManager(this, 5)
        viewBinding.giftRecyclerView.adapter = giftAdapter
        viewBinding.giftRecyclerView.addItemDecoration(
            SpaceItemDecoration().setSpacing(
                13f,
                13f
            )
        )
        viewBinding.ivBack.setDebouncedClickListener(this)
        viewBinding.cardplay.setDebouncedClickListener(this)
        viewBinding.ivMore.setDebouncedClickListener(this)
        viewBinding.tvUserId.setDebouncedClickListener(this)
        viewBinding.tvMomentsMore.setDebouncedClickListener(this)
        viewBinding.ivFollow.setDebouncedClickListener(this)
        viewBinding.ivChat.setDebouncedClickListener(this)
        viewBinding.btnCall.setDebouncedClickListener(this)
        viewBinding.vipGuide.setDebouncedClickListener(this)
        viewBinding.clPrivatePicture.setDebouncedClickListener(this)
        viewBinding.clCoinSeller.setDebouncedClickListener(this)
    }

    private fun setupBanner(pictureList: MutableList<ImagesBean>) {
        val mediaList = ArrayList<LocalMedia>()
        var hasVideo = false
        for (banner: ImagesBean in pictureList) {
            if (banner.isVideo) {
                hasVideo = true
                continue
            }
            val localVideo = LocalMedia();
            localVideo.path = banner.image
            mediaList.add(localVideo)
        }
        bannerIndicatorAdapter.clearAdd(pictureList.toMutableList())
        val bannerAdapter = PersonalInfoBannerAdapter(pictureList, this)
        bannerAdapter
            .setOnBannerListener { data, position ->
                if (data.isVideo) {
                    ActivityRouteUtils.openVideoPreview(this, data.resourcePath!!)
                } else {
                    // Uses the same index shift as the album: the video intro is always at banner
                    // position 0.
                    MediaPickerHelper.previewImages(
                        this,
                        mediaList,
                        2,
                        if (hasVideo) position - 1 else position
                    )
                }
            }
        viewBinding.banner.isAutoLoop(true)
        viewBinding.banner.setLoopTime(2000L)
        viewBinding.banner.setIndicator(CircleIndicator(this), true);
        viewBinding.banner.setIndicatorGravity(1)
        viewBinding.banner.addBannerLifecycleObserver(this);
        viewBinding.banner.setAdapter(bannerAdapter)
        viewBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Only changes of the selected page refresh the indicator, which avoids a full
                // rebind on every callback.
                if (position != bannerIndicatorAdapter.getSelectedPosition()) {
                    bannerIndicatorAdapter.setSelectedPosition(position)
                    bannerIndicatorAdapter.notifyDataSetChanged()
                    viewBinding.indicatorRecyclerView.scrollToPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    /**
     * Compares the intent id with the logged-in user's id as text, so "0" never matches a real
     * account.
     */
    private val isSelf: Boolean
        get() = userId == MyApplication.getUserInfo().id.toString()

    /**
     * Shows the normal price struck out, grey and at 85% size, followed by the VIP price with its
     * unit string. For example, prices 30 and 20 give the text "30 20<unit>", with the spans
     * covering indexes 0 to 2. Own profiles show nothing here.
     */
    private fun showCallPrice(data: NewUserInfoEntity) {
        if (isSelf) return

        // A missing normal price becomes an empty string. indexOf then returns 0 and the spans are
        // zero-length, so only the VIP price is styled normally.
        val videoCallPriceNormal = "${data.eveAnchorInfo?.videoCallPrice ?: ""}"
        val videoCallPriceVip = "${data.eveAnchorInfo?.videoCallVipPrice ?: 0}" + getString(R.string.a9_)

        val fullText = "$videoCallPriceNormal $videoCallPriceVip"

        val spannable = SpannableStringBuilder(fullText)

        val strikethroughSpan = StrikethroughSpan()
        val colorSpan = ForegroundColorSpan("#CCCCCC".toColorInt())
        val sizeSpan = RelativeSizeSpan(0.85f)

        // indexOf finds the first occurrence, and the normal price always comes first in fullText.
        // The spans therefore never land on the VIP price, even when both values are equal.
        val startIdx = fullText.indexOf(videoCallPriceNormal)
        val endIdx = startIdx + videoCallPriceNormal.length

        spannable.setSpan(strikethroughSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(sizeSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        viewBinding.tvCallPrice.text = spannable
        viewBinding.vipGuide.isVisible = false
        // Before the first layout a view's width is still 0. The view is then measured with an
        // unspecified width so the animation still gets a usable distance.
        val guideWidth = viewBinding.btnCall.width.takeIf { it > 0 }
            ?: viewBinding.btnCall.apply {
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
            }.measuredWidth
        val animWidth = viewBinding.ivVipAnimVip.width.takeIf { it > 0 }
            ?: viewBinding.ivVipAnimVip.apply {
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
            }.measuredWidth
        startVipAnimVip(animWidth, guideWidth)
        viewBinding.ivVip1.isVisible = true
        viewBinding.ivVip2.isVisible = true
    }

    override fun onClick(view: View) {
        when (view) {
            viewBinding.ivBack -> finish()
            viewBinding.cardplay -> {
                val videoBean = VideoStreamBean()
                videoBean.userId =
                    personalInfoVm.pageLiveData.value?.user?.id ?: 0
                videoBean.avatar = personalInfoVm.pageLiveData.value?.user?.avatar ?: ""
                videoBean.nickname = personalInfoVm.pageLiveData.value?.user?.nickname ?: ""
                videoBean.age = personalInfoVm.pageLiveData.value?.user?.age ?: 0
                videoBean.follow = personalInfoVm.pageLiveData.value?.relationStatus ?: 0
                videoBean.region = personalInfoVm.pageLiveData.value?.user?.region ?: ""
                videoBean.url = personalInfoVm.pageLiveData.value?.eveAnchorInfo?.anchorVideoStreamUrl ?: ""
                // Only stream type 1 passes the stream bean on to the call screen. Other types
                // pass null.
                val isAnimVideo = personalInfoVm.pageLiveData.value?.eveAnchorInfo?.videoStreamType == 1
                if (isAnimVideo) {
                    VideoCallActivity.startVideoCall(
                        this,
                        videoBean.userId,
                        videoBean,
                        1
                    )
                } else {
                    VideoCallActivity.startVideoCall(
                        this,
                        videoBean.userId,
                        null,
                        1
                    )
                }
            }
            viewBinding.vipGuide -> RechargeDialogHelper.show(
                this,
                supportFragmentManager,
                "from=myTab"
            )
            viewBinding.ivChat -> {
                val isAcrossAccountChat =
                    personalInfoVm.pageLiveData.value?.role?.currencyTraderRole?.status == 1
                val userName = personalInfoVm.pageLiveData.value?.user?.imUsername
                ActivityRouteUtils.startChat(
                    this,
                    userName,
                    isAcrossAccountChat
                )
            }
            viewBinding.btnCall -> {
                // The call button is only visible once page data has set it. This assumes the user
                // is loaded when it is tapped.
                val user = personalInfoVm.pageLiveData.value?.user!!
                VideoCallActivity.startCall(
                    this,
                    user.id,
                    user,
                    1
                )
            }

            viewBinding.ivFollow -> {
                // follow(true) follows and follow(false) unfollows. The argument is always the
                // opposite of the current relation.
                val isFollowed = personalInfoVm.pageLiveData.value?.relationStatus == 1
                if (isFollowed) {
                    personalInfoVm.follow(!isFollowed, userId)
                } else {
                    personalInfoVm.follow(!isFollowed, userId)
                }
            }

            viewBinding.ivMore -> {
                val actionDialog = ActionListDialog(this)
                // With no items set, the dialog uses its own defaults. Position 0 is edit for the
                // user's own profile and blacklist for others, and position 1 is report.
                if (isSelf) {
                    actionDialog.setItems(listOf(getString(R.string.a6a)))
                }
                actionDialog.setOnItemClickListener { _, _, position ->
                    when (position) {
                        0 -> {
                            if (isSelf) {
                                ActivityRouteUtils.openEditInfo(this)
                            } else {
                                personalInfoVm.addBlacklist(userId)
                            }
                        }

                        1 -> {
                            ActivityRouteUtils.openAnonReport(this, userId.toLong())
                        }
                    }
                }
                actionDialog.show()
            }

            viewBinding.tvUserId -> {
                grtrthtr_2.dwdwdw("duome_id", viewBinding.tvUserId.text.toString())
                ToastUtils.jyukiyui(getString(R.string.l))
            }

            viewBinding.tvMomentsMore -> {
                ActivityRouteUtils.openMyDynamic(this, userId.toLong())
            }

            viewBinding.clPrivatePicture -> {
                openPrivatePictures(0)
            }
        }
    }

    /**
     * The player is detached from its view before being released. The field is cleared so nothing
     * touches a released instance.
     */
    override fun onDestroy() {
        viewBinding.rvPrivatePicture.adapter = null
        viewBinding.indicatorRecyclerView.adapter = null
        viewBinding.albumRecyclerView.adapter = null
        viewBinding.giftRecyclerView.adapter = null
        timer?.cancel()
        viewBinding.playerView.player = null
        player?.release()
        player = null
        viewBinding.videoCallSvga.gdhtdht(true)
        // Both VIP loops are stopped so that pending delayed posts do not touch views after
        // destroy.
        stopVipAnim()
        stopVipAnimVip()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        personalInfoVm.getData(userId)
    }

    /**
     * Swings the call icon between -30° and 30° around its centre, reversing every 500 ms forever.
     */
    private fun startVideoCallAnim() {
        viewBinding.ivVideoCall.clearAnimation()
        val rotate = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        viewBinding.ivVideoCall.startAnimation(rotate)
    }

    private fun openPrivatePictures(position: Int) {
        // Does nothing until page data with a user has loaded.
        val id = personalInfoVm.pageLiveData.value?.user?.id ?: return
        ActivityRouteUtils.openPrivatePictures(
            this,
            privatePictureVm.picture.value,
            id,
            position
        )
    }

    /**
     * Slides the shine image across vipGuide and loops with a pause. Each end calls this method
     * again, which reposts the start 3000 ms later, so one pass plays every 3.5 s. The travel
     * distance is guideWidth minus animWidth minus a 20 px margin. For example, 300 - 40 - 20
     * gives 240 px.
     */
    private fun startVipAnim(animWidth: Int, guideWidth: Int) {
        viewBinding.ivVipAnim.clearAnimation()
        val animation = TranslateAnimation(
            0f,
            (guideWidth - animWidth - 20).toFloat(),
            0f,
            0f
        ).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    viewBinding.ivVipAnim.isVisible = true
                }
                // The next pass is scheduled first and the image is hidden after it. The image
                // stays hidden during the 3 s wait and reappears in onAnimationStart.
                override fun onAnimationEnd(animation: Animation?) {
                    yuoyollyu_2.ntrdfgdgjrf("onAnimationEnd")
                    startVipAnim(animWidth, guideWidth)
                    viewBinding.ivVipAnim.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        vipAnim = animation
        // Any pending post is removed before the new one is added. This keeps a single loop
        // running however often this method is called.
        viewBinding.vipGuide.removeCallbacks(playVipAnimRunnable)
        viewBinding.vipGuide.postDelayed(playVipAnimRunnable, 3000)
    }

    /**
     * Works the same way as startVipAnim, but for the VIP price row. The target width comes from
     * btnCall rather than vipGuide.
     */
    private fun startVipAnimVip(animWidth: Int, guideWidth: Int) {
        viewBinding.ivVipAnimVip.clearAnimation()
        val animation = TranslateAnimation(
            0f,
            (guideWidth - animWidth - 20).toFloat(),
            0f,
            0f
        ).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    viewBinding.ivVipAnimVip.isVisible = true
                }
                override fun onAnimationEnd(animation: Animation?) {
                    yuoyollyu_2.ntrdfgdgjrf("onAnimationEnd")
                    startVipAnimVip(animWidth, guideWidth)
                    viewBinding.ivVipAnimVip.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        vipAnimVip = animation
        viewBinding.ivVipAnimVip.removeCallbacks(hideVipAnimVipRunnable)
        viewBinding.ivVipAnimVip.postDelayed(hideVipAnimVipRunnable, 3000)
    }

    /**
     * Clearing vipAnim matters as well as removing the callback. A restart posted from
     * onAnimationEnd still checks the field and finds it null.
     */
    private fun stopVipAnim() {
        vipAnim = null
        viewBinding.ivVipAnim.clearAnimation()
        viewBinding.vipGuide.removeCallbacks(playVipAnimRunnable)
    }

    private fun stopVipAnimVip() {
        vipAnimVip = null
        viewBinding.ivVipAnimVip.clearAnimation()
        viewBinding.ivVipAnimVip.removeCallbacks(hideVipAnimVipRunnable)
    }
}
