/*
 * Shows a user's profile page for the id passed in the launching intent and keeps it in step with
 * two activity-scoped view models. initView creates the adapters and click targets once. onResume
 * asks PersonalInfoVM for the page every time the screen returns, and the pageLiveData observer
 * then fills in the banner, the muted stream preview, the stats, the online status and the call
 * pricing, and starts the private-picture load. Post, gift, picture and follow results arrive
 * through their own observers, while onClick reads the latest pageLiveData value to start calls,
 * chats and dialogs. Two looping arrow slides run from posted runnables; they are stopped by a VIP
 * purchase broadcast and in onDestroy, which also releases the player.
 */
package com.alsavik.app.ui

import n5.SpaceItemDecoration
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
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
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
import h5.BaseListAdapter
import databinding.ItemAlbumBinding
import databinding.ItemBannerIndicatorBinding
import databinding.PersonalInfoUIBinding
import databinding.PrivatePictureItemBinding
import common.MediaPickerHelper
import n5.click
import image.ImageLoader
import app.user.UserRepository2.reportEvent
import java.util.WeakHashMap

/**
 * The activity is its own click listener. onClick picks an action by comparing the clicked view
 * with binding fields, so a view registered with click(this) in initView does something only if
 * onClick has a matching branch.
 */
class PersonalInfoUI : TransparentStatusBar2UI<PersonalInfoUIBinding>(), View.OnClickListener {
    /**
     * Set in initView from the "key_id" extra, or "0" when the extra is missing. isSelf, follow,
     * blacklist, report and onResume all read it, so initView must run before any of them. The
     * report and moments branches call toLong() on it, which throws if the string is not numeric.
     */
    private lateinit var userId: String
    /**
     * Built again on each page delivery that carries a stream URL, after the previous instance is
     * released; onDestroy releases the last one.
     */
    private var player: ExoPlayer? = null
    private lateinit var bannerIndicatorAdapter: BannerIndicatorAdapter
    private lateinit var privatePictureAdapter: PrivatePictureAdapter
    /**
     * The slide waiting to be played on the non-VIP arrow. playVipAnimRunnable plays it only while
     * it is non-null, so stopVipAnim's null turns an already dequeued runnable into a no-op.
     */
    private var vipAnim: Animation? = null
    private var vipAnimVip: Animation? = null
    private lateinit var albumAdapter: AlbumAdapter

    /**
     * startVipAnim posts this on vipGuide with a 3 s delay, and stopVipAnim removes it from that
     * same view. Removal only works if the post and the remove use the same view.
     */
    private val playVipAnimRunnable = Runnable {
        if (vipAnim != null) mViewBinding.ivVipAnim.startAnimation(vipAnim)
    }

    private lateinit var giftAdapter: GiftAdapter

    /**
     * Cancelled before each replacement and in onDestroy, so a countdown from an earlier page load
     * never keeps running alongside a new one.
     */
    var timer: CountDownTimer? = null

    /**
     * Same pattern as playVipAnimRunnable, but posted on and removed from ivVipAnimVip itself.
     */
    private val hideVipAnimVipRunnable = Runnable {
        if (vipAnimVip != null) mViewBinding.ivVipAnimVip.startAnimation(vipAnimVip)
    }

    /**
     * Both view models are scoped to this activity through viewModels, so their LiveData hands its
     * last value to observers that are registered again.
     */
    val personalInfoVm by viewModels<PersonalInfoVM>()
    val privatePictureVm by viewModels<PrivatePictureVM>()

    /**
     * Every observer uses this activity as its lifecycle owner, so callbacks run only while the
     * screen is at least started.
     */
    override fun initObservers() {
        super.initObservers()
        observeViewModels(personalInfoVm)

        // A purchase broadcast moves the screen from the non-VIP layout to the VIP one. The guide
        // and its arrow stop, and the struck-through price pair is drawn from the last page data
        // if there is any.
        LiveDataBus.with("ws/vip/purchase/success").observe(this) {
            mViewBinding.vipGuide.isVisible = false
            val value = personalInfoVm.pageLiveData.value
            stopVipAnim()
            value?.let { data ->
                showCallPrice(data)
            }
        }

        // Main render path, run after each getData result. Because onResume fetches again, this
        // can run many times, so each step sets both the visible and the hidden state instead of
        // relying on the layout defaults.
        personalInfoVm.pageLiveData.observe(this) {
            val data = it ?: return@observe
            val user = data.user ?: return@observe
            // Private pictures load for the id in the response, not for userId from the intent,
            // and they reload on every page delivery.
            privatePictureVm.loadPrivatePicture(userId = user.id)
            mViewBinding.tvWealth.text = data.wealthLevel.toString()
            mViewBinding.tvCharmLevel.text = data.charmLevel.toString()
            // A status of 1 marks a currency trader. The trader block and accessory show, and the
            // call button is hidden for everyone; otherwise the button is hidden only on one's own
            // page. INVISIBLE keeps the button's space in the layout.
            mViewBinding.clCoinSeller.isVisible = data.role?.currencyTraderRole?.status == 1
            if (data.role?.currencyTraderRole?.status != 1) {
                if (isSelf) {
                    mViewBinding.btnCall.visibility = View.INVISIBLE
                } else {
                    mViewBinding.btnCall.visibility = View.VISIBLE
                }
                mViewBinding.ivCoinSellerAccessory.visibility = View.GONE
            } else {
                mViewBinding.ivCoinSellerAccessory.visibility = View.VISIBLE
                mViewBinding.btnCall.visibility = View.INVISIBLE
            }
            // Banner items are an optional intro video first, then one entry per album URL.
            // Example: a video plus albums [a, b] gives [video, a, b].
            val bannerList = mutableListOf<ImagesBean>()
            if (!user.videoIntro.isNullOrEmpty()) {
                val bean = ImagesBean()
                bean.video = 1
                bean.largeImage = ""
                bean.resourcePath = data.user?.videoIntro
                bannerList.add(bean)
            }
            // setupBanner runs only when albums exist, so an intro video with no albums never
            // reaches the banner.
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
            ImageLoader.load(
                this,
                user.avatar,
                mViewBinding.ivAvatar,
                R.mipmap.icon_logo_round
            )
            // Stream preview: each delivery with a URL creates a new muted player with no repeat
            // and no controls, and shows the loading view.
            val hasVideoUrl = !TextUtils.isEmpty(data.eveAnchorInfo?.anchorVideoStreamUrl)
            if (hasVideoUrl) {
                player?.release()
                player = ExoPlayer.Builder(this).build()
                player!!.volume = 0f
                player!!.setRepeatMode(Player.REPEAT_MODE_OFF)
                mViewBinding.playerView.useController = false
                mViewBinding.loadview.isVisible = true
                // SVGA animation
                val isAnimVideo = data.eveAnchorInfo?.videoStreamType == 1
                // For stream type 1 an SVGA asset is decoded. If the stream was already viewed,
                // the cover and call overlays show at once; otherwise a new timer replaces any
                // earlier one.
                if (isAnimVideo) {
                    SVGAParser(this).decodeFromAssets("call.svga", VideoParseCallback(this))
                    if (data.eveAnchorInfo?.anchorVideoStreamViewed == true) {
                        mViewBinding.videoCover.isVisible = true
                        mViewBinding.videoCall.isVisible = true
                    } else {
                        timer?.cancel()
                        timer = VideoCoverTimer(this)
                    }
                }

                // The listener is attached before prepare, so it is in place for the first state
                // changes of this load.
                player!!.addListener(VideoPlayerStateListener(this))
                mViewBinding.cardplay.isVisible = true
                mViewBinding.playerView.player = player
                // The !! relies on hasVideoUrl having just checked that this same URL is
                // non-empty.
                val mediaItem = MediaItem.fromUri(data.eveAnchorInfo?.anchorVideoStreamUrl!!)
                player!!.setMediaItem(mediaItem)
                player!!.playWhenReady = true
                player!!.prepare()
            }
            mViewBinding.tvNickName.text = user.nickname
            mViewBinding.tvUserId.text = user.cuteId.toString()
            mViewBinding.tvFansNum.text = data.fansCount.toString()
            // The gender text starts as one string and changes only for "M". Any other value,
            // including null, gets the second drawable and keeps the default text.
            var gender = getString(R.string.a6m)
            val genderDrawable: Drawable?
            if (user.gender == "M") {
                gender = getString(R.string.a8v)
                genderDrawable = getDrawable(R.mipmap.ml)
            } else {
                genderDrawable = getDrawable(R.mipmap.mk)
            }
            // A relationStatus of 1 means followed; the follow and unfollow observers keep this
            // field and the icon in step.
            if (data.relationStatus == 1) {
                mViewBinding.ivFollow.setImageResource(R.mipmap.m_)
            } else {
                mViewBinding.ivFollow.setImageResource(R.mipmap.m9)
            }
            mViewBinding.tvGender2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                genderDrawable,
                null
            )
            mViewBinding.tvGender2.text = gender
            mViewBinding.tvAge2.text = user.age.toString()
            // The region icon resource is taken from the user entity using this context.
            val iconIv = user.getRectRegionIv(this)
            ImageLoader.loadResource(this, iconIv, mViewBinding.ivCity, 0, false)
            mViewBinding.tvLocation2.text = user.region.toString()
            // Three states: active and in a call, active and free, and inactive. inCall is checked
            // only when active == 1.
            if (user.active == 1) {
                if (user.inCall == 1) {
                    mViewBinding.ivOnlineStatus.setImageResource(R.drawable.v2)
                    mViewBinding.tvOnlineStatus.text = getString(R.string.g)
                    mViewBinding.tvOnlineStatus.setTextColor("#fff39741".toColorInt())
                } else {
                    mViewBinding.ivOnlineStatus.setImageResource(R.drawable.ur)
                    mViewBinding.tvOnlineStatus.text = getString(R.string.ah)
                    mViewBinding.tvOnlineStatus.setTextColor("#ff25E772".toColorInt())
                }
            } else {
                mViewBinding.ivOnlineStatus.setImageResource(R.drawable.ut)
                mViewBinding.tvOnlineStatus.setTextColor("#ff898987".toColorInt())
                mViewBinding.tvOnlineStatus.text = getString(R.string.ag)
            }
            if (!user.intro.isNullOrEmpty()) {
                mViewBinding.tvUserDesc.text = user.intro
                mViewBinding.tvUserDesc.isVisible = true
            } else {
                mViewBinding.tvUserDesc.isVisible = false
            }
            // Height and weight are always shown, and a value of zero or less falls back to a
            // fixed text instead of hiding the field. Example: height 0 shows "165cm", and weight
            // 52 shows "52kg".
            if (user.height > 0) {
                mViewBinding.tvHeight.text = "${user.height}cm"
            } else {
                mViewBinding.tvHeight.text = "165cm"
            }
            mViewBinding.tvHeight.isVisible = true
            if (user.weight > 0) {
                mViewBinding.tvWeight.text = "${user.weight}kg"
            } else {
                mViewBinding.tvWeight.text = "60kg"
            }
            mViewBinding.tvWeight.isVisible = true

            if (user.job.isNullOrEmpty()) {
                mViewBinding.tvOccupation.isVisible = false
            } else {
                mViewBinding.tvOccupation.text = user.job
                mViewBinding.tvOccupation.isVisible = true
            }

            // Unlike job and tags, the relationship field is always visible and shows a fallback
            // string when it is empty.
            if (user.relationship.isNullOrEmpty()) {
                mViewBinding.tvRelationshipStatus.text = getString(R.string.ay)
            } else {
                mViewBinding.tvRelationshipStatus.text = user.relationship
            }
            mViewBinding.tvRelationshipStatus.isVisible = true

            if (user.tags.isNullOrEmpty()) {
                mViewBinding.tvInterest.isVisible = false
            } else {
                mViewBinding.tvInterest.text = user.tags
                mViewBinding.tvInterest.isVisible = true
            }

            // Reads whatever value the "user_config" key currently holds, without observing it, so
            // a later config change does not re-render this page until the next delivery.
            val userConfigBean =
                LiveDataBus.with("user_config", UserConfigBean::class.java).value

            // The non-VIP path applies only when the current user is not VIP and vipType is not 2:
            // plain prices, plus the guide with its sliding arrow. Otherwise showCallPrice runs,
            // and vipType 2 additionally hides tvCallPrice.
            if (!MyApplication.getCurrentUser().isVip && userConfigBean?.data?.vipType != 2) {
                mViewBinding.tvCallPrice.text =
                    "${data.eveAnchorInfo?.videoCallPrice ?: 0}" + getString(R.string.a9_)
                mViewBinding.tvVipCallPrice.text =
                    "${data.eveAnchorInfo?.videoCallVipPrice ?: 0}" + getString(R.string.a9_)
                mViewBinding.vipGuide.isVisible = userConfigBean?.data?.level1 == true
                // If the view has not been laid out yet, as on the first delivery, its width comes
                // from an unspecified measure instead. The arrow's travel distance depends on both
                // widths.
                val guideWidth = mViewBinding.vipGuide.width.takeIf { it > 0 }
                    ?: mViewBinding.vipGuide.apply {
                        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
                    }.measuredWidth
                val animWidth = mViewBinding.ivVipAnim.width.takeIf { it > 0 }
                    ?: mViewBinding.ivVipAnim.apply {
                        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
                    }.measuredWidth
                startVipAnim(animWidth, guideWidth)
                mViewBinding.ivVip1.isVisible = false
                mViewBinding.ivVip2.isVisible = false
                mViewBinding.ivVipAnimVip.isVisible = false
            } else {
                if (userConfigBean?.data?.vipType == 2) {
                    mViewBinding.tvCallPrice.isVisible = false
                }
                showCallPrice(data)
            }

            // Runs last, so on one's own page the guide stays hidden whatever the branches above
            // set.
            if (isSelf) mViewBinding.vipGuide.isVisible = false
        }

        // A null or empty post list hides the whole section; otherwise the adapter's list is
        // replaced.
        personalInfoVm.postImageListLiveData.observe(this) {
            if (it?.images.isNullOrEmpty()) {
                mViewBinding.view2.isVisible = false
            } else {
                albumAdapter.clearAdd(it!!.images)
                mViewBinding.view2.isVisible = true
            }
        }
        // The section hides on a null or empty list, and a copy of the list is handed to the
        // adapter.
        privatePictureVm.picture.observe(this) {
            val pictureList = it?.list
            if (pictureList.isNullOrEmpty()) {
                mViewBinding.clPrivatePicture.isVisible = false
            } else {
                mViewBinding.clPrivatePicture.isVisible = true
                privatePictureAdapter.clearAdd(pictureList.toMutableList())
            }
        }

        // Same rule for gifts: nothing to show hides view4; otherwise the list is copied into the
        // grid.
        personalInfoVm.giftListLiveData.observe(this) {
            if (it?.list.isNullOrEmpty()) {
                mViewBinding.view4.isVisible = false
            } else {
                giftAdapter.clearAdd(it!!.list?.toMutableList())
                mViewBinding.view4.isVisible = true
            }
        }
        // On success the counts change by editing the held page object in place, without posting a
        // new value. That avoids a full re-render, and the next onResume fetch replaces the
        // numbers. Example: fansCount 10 shows 11.
        personalInfoVm.followLiveData.observe(this) {
            if (it.isSuccess) {
                // 更新关注状态
                val fansCount = personalInfoVm.pageLiveData.value?.fansCount ?: 0
                personalInfoVm.pageLiveData.value?.fansCount = fansCount + 1
                personalInfoVm.pageLiveData.value?.relationStatus = 1
                mViewBinding.tvFansNum.text = (fansCount + 1).toString()
                mViewBinding.ivFollow.setImageResource(R.mipmap.m_)
            } else {
                ToastUtils.showShort(it.msg)
            }

        }
        // Mirror of the follow path: relationStatus goes to 0 and a count of 10 shows 9.
        personalInfoVm.unfollowLiveData.observe(this) {
            if (it.isSuccess) {
                // 更新关注状态
                val fansCount = personalInfoVm.pageLiveData.value?.fansCount ?: 0
                personalInfoVm.pageLiveData.value?.fansCount = fansCount - 1
                personalInfoVm.pageLiveData.value?.relationStatus = 0
                mViewBinding.tvFansNum.text = (fansCount - 1).toString()
                mViewBinding.ivFollow.setImageResource(R.mipmap.m9)
            } else {
                ToastUtils.showShort(it.msg)
            }
        }

        // Each config delivery creates an UnlockGoldPriceUpdater from it; this activity keeps no
        // reference to the instance.
        privatePictureVm.config.observe(this) {
            UnlockGoldPriceUpdater(it)
        }
    }

    /**
     * Must run before onResume's getData, which needs userId. The adapters are created here
     * because the observers call clearAdd on them.
     */
    override fun initView() {
        super.initView()
        BarUtils.setStatusBarLightMode(this, false)
        userId = ((intent.getStringExtra("key_id")) ?: "0")
        val params = WeakHashMap<String, Any>()
        params["userId"] = userId
        // Reports event 0 with the viewed user's id as its only parameter.
        reportEvent(0, params)
        // Visitors get the bottom bar, the follow button and the endlessly swinging call icon;
        // one's own page hides all three.
        if (!isSelf) {
            mViewBinding.bottomView.isVisible = true
            mViewBinding.ivFollow.isVisible = true
            startVideoCallAnim()
        } else {
            mViewBinding.bottomView.isVisible = false
            mViewBinding.ivFollow.isVisible = false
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
                // Restarts auto-loop and jumps the banner to the tapped thumbnail. The banner is
                // addressed at position + 1 for a thumbnail at data index position.
                mViewBinding.banner.start()
                mViewBinding.banner.setCurrentItem(position + 1)
            }

        })
        mViewBinding.indicatorRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.indicatorRecyclerView.adapter = bannerIndicatorAdapter
        mViewBinding.indicatorRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(6f))

        privatePictureAdapter = PrivatePictureAdapter()
        privatePictureAdapter.setOnItemClickListener(PersonalInfoPictureClickListener())
        mViewBinding.rvPrivatePicture.adapter = privatePictureAdapter
        mViewBinding.rvPrivatePicture.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.rvPrivatePicture.addItemDecoration(SpaceItemDecoration().setSpace(8f))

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
        // The config is requested once per activity; its result reaches the observer that builds
        // UnlockGoldPriceUpdater.
        privatePictureVm.loadConfig()
        albumAdapter = AlbumAdapter()
        albumAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemAlbumBinding, ImagesBean> {
            override fun onItemClick(
                view: View,
                item: ImagesBean,
                position: Int,
                binding: ItemAlbumBinding
            ) {
                // A video item opens the video preview. An image item opens the image viewer over
                // every non-video album item.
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
                    // The viewer list skips videos, so when a video exists the tapped index moves
                    // down by one. This matches when the video comes first. Example: [video, a,
                    // b], tapping b at 2 opens index 1.
                    MediaPickerHelper.previewImages(
                        this@PersonalInfoUI,
                        mediaList,
                        2,
                        if (hasVideo) position - 1 else position
                    )
                }
            }
        })
        mViewBinding.albumRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.albumRecyclerView.adapter = albumAdapter
        mViewBinding.albumRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(8f))

        giftAdapter = GiftAdapter()
        // Gift grid with five columns and 13-unit spacing on both axes.
        mViewBinding.giftRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.giftRecyclerView.adapter = giftAdapter
        mViewBinding.giftRecyclerView.addItemDecoration(
            SpaceItemDecoration().setSpace(
                13f,
                13f
            )
        )
        mViewBinding.ivBack.click(this)
        // cardplay opens the call screen from the stream preview, and clPrivatePicture opens the
        // picture viewer at index 0.
        mViewBinding.cardplay.click(this)
        mViewBinding.ivMore.click(this)
        mViewBinding.tvUserId.click(this)
        mViewBinding.tvMomentsMore.click(this)
        mViewBinding.ivFollow.click(this)
        mViewBinding.ivChat.click(this)
        mViewBinding.btnCall.click(this)
        mViewBinding.vipGuide.click(this)
        mViewBinding.clPrivatePicture.click(this)
        mViewBinding.clCoinSeller.click(this)
    }

    /**
     * Builds the image-only viewer list and the hasVideo flag once per call, which the click
     * lambda captures, and feeds the same items to both the thumbnail strip and the banner.
     */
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
                    // Same index shift as the album list: for [video, a] a tap on a at banner
                    // position 1 opens viewer index 0.
                    MediaPickerHelper.previewImages(
                        this,
                        mediaList,
                        2,
                        if (hasVideo) position - 1 else position
                    )
                }
            }
        // Auto-loops every 2 s. The banner observes this activity's lifecycle to pause and resume
        // its looping.
        mViewBinding.banner.isAutoLoop(true)
        mViewBinding.banner.setLoopTime(2000L)
        mViewBinding.banner.setIndicator(CircleIndicator(this), true);
        mViewBinding.banner.setIndicatorGravity(1)
        mViewBinding.banner.addBannerLifecycleObserver(this);
        mViewBinding.banner.setAdapter(bannerAdapter)
        mViewBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Updates the thumbnail strip only when the selection actually changed, then scrolls
            // the strip so the selected thumbnail is visible.
            override fun onPageSelected(position: Int) {
                if (position != bannerIndicatorAdapter.getSelectedPosition()) {
                    bannerIndicatorAdapter.setSelectedPosition(position)
                    bannerIndicatorAdapter.notifyDataSetChanged()
                    mViewBinding.indicatorRecyclerView.scrollToPosition(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    /**
     * Recomputed on every read, as a string comparison of the intent id with the current user's
     * id.
     */
    private val isSelf: Boolean
        get() = userId == MyApplication.getCurrentUser().id.toString()

    /**
     * Returns at once on one's own page. Otherwise it builds one line, "normal vip+suffix", with
     * the normal price struck through, greyed and at 85% size, hides the guide, starts the VIP
     * arrow slide by the call button, and shows both VIP badges.
     */
    private fun showCallPrice(data: NewUserInfoEntity) {
        if (isSelf) return

        // A missing normal price becomes an empty string, while a missing VIP price becomes 0.
        // Example: prices 60 and 40 give "60 40" plus the suffix, with only "60" styled.
        val videoCallPriceNormal = "${data.eveAnchorInfo?.videoCallPrice ?: ""}"
        val videoCallPriceVip = "${data.eveAnchorInfo?.videoCallVipPrice ?: 0}" + getString(R.string.a9_)

        val fullText = "$videoCallPriceNormal $videoCallPriceVip"

        val spannable = SpannableStringBuilder(fullText)

        val strikethroughSpan = StrikethroughSpan()
        val colorSpan = ForegroundColorSpan("#CCCCCC".toColorInt())
        val sizeSpan = RelativeSizeSpan(0.85f)

        // indexOf returns 0 here because fullText starts with this string. An empty normal price
        // gives an empty 0..0 range, so no text is styled.
        val startIdx = fullText.indexOf(videoCallPriceNormal)
        val endIdx = startIdx + videoCallPriceNormal.length

        spannable.setSpan(strikethroughSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(sizeSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        mViewBinding.tvCallPrice.text = spannable
        mViewBinding.vipGuide.isVisible = false
        // On this path the arrow's travel is measured against the call button rather than the
        // guide.
        val guideWidth = mViewBinding.btnCall.width.takeIf { it > 0 }
            ?: mViewBinding.btnCall.apply {
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
            }.measuredWidth
        val animWidth = mViewBinding.ivVipAnimVip.width.takeIf { it > 0 }
            ?: mViewBinding.ivVipAnimVip.apply {
                measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
            }.measuredWidth
        startVipAnimVip(animWidth, guideWidth)
        mViewBinding.ivVip1.isVisible = true
        mViewBinding.ivVip2.isVisible = true
    }

    override fun onClick(view: View) {
        when (view) {
            mViewBinding.ivBack -> finish()
            mViewBinding.cardplay -> {
                val videoBean = VideoStreamBean()
                videoBean.userId =
                    personalInfoVm.pageLiveData.value?.user?.id ?: 0
                videoBean.avatar = personalInfoVm.pageLiveData.value?.user?.avatar ?: ""
                videoBean.nickname = personalInfoVm.pageLiveData.value?.user?.nickname ?: ""
                videoBean.age = personalInfoVm.pageLiveData.value?.user?.age ?: 0
                videoBean.isFollow = personalInfoVm.pageLiveData.value?.relationStatus ?: 0
                videoBean.region = personalInfoVm.pageLiveData.value?.user?.region ?: ""
                videoBean.url = personalInfoVm.pageLiveData.value?.eveAnchorInfo?.anchorVideoStreamUrl ?: ""
                // The call screen takes the page's user for either stream type; it reads no stream
                // bean.
                val isAnimVideo = personalInfoVm.pageLiveData.value?.eveAnchorInfo?.videoStreamType == 1
                if (isAnimVideo) {
                    VideoCallActivity.start(
                        this,
                        videoBean.userId,
                        personalInfoVm.pageLiveData.value?.user!!,
                        1
                    )
                } else {
                    VideoCallActivity.start(
                        this,
                        videoBean.userId,
                        personalInfoVm.pageLiveData.value?.user!!,
                        1
                    )
                }
            }
            // Opens the recharge dialog with a fixed source tag.
            mViewBinding.vipGuide -> RechargeDialogHelper.show(
                this,
                supportFragmentManager,
                "from=myTab"
            )
            mViewBinding.ivChat -> {
                // Chats with a currency trader open in cross-account mode; the IM username may be
                // null if the page has not loaded.
                val isAcrossAccountChat =
                    personalInfoVm.pageLiveData.value?.role?.currencyTraderRole?.status == 1
                val userName = personalInfoVm.pageLiveData.value?.user?.imUsername
                ActivityRouteUtils.startChat(
                    this,
                    userName,
                    isAcrossAccountChat
                )
            }
            mViewBinding.btnCall -> {
                // Needs loaded page data: the !! throws if this is tapped before the first
                // delivery.
                val user = personalInfoVm.pageLiveData.value?.user!!
                VideoCallActivity.start(
                    this,
                    user.id,
                    user,
                    1
                )
            }

            mViewBinding.ivFollow -> {
                // follow receives the inverse of the current state, so it is true when not yet
                // following and false when already following.
                val isFollowed = personalInfoVm.pageLiveData.value?.relationStatus == 1
                if (isFollowed) {
                    personalInfoVm.follow(!isFollowed, userId)
                } else {
                    personalInfoVm.follow(!isFollowed, userId)
                }
            }

            mViewBinding.ivMore -> {
                val actionDialog = ActionListDialog(this)
                // Items are replaced only on one's own page, where position 0 opens profile
                // editing. On another user's page position 0 adds them to the blacklist and
                // position 1 opens the anonymous report.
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

            mViewBinding.tvUserId -> {
                // Copies the displayed id, not userId from the intent, under a fixed clipboard
                // label, then shows a toast.
                ClipboardUtils.copyText("duome_id", mViewBinding.tvUserId.text.toString())
                ToastUtils.showShort(getString(R.string.l))
            }

            mViewBinding.tvMomentsMore -> {
                ActivityRouteUtils.openMyDynamic(this, userId.toLong())
            }

            mViewBinding.clPrivatePicture -> {
                openPrivatePictures(0)
            }
        }
    }

    /**
     * Detaches the adapters and the player from their views before releasing, cancels the timer,
     * and stops the SVGA and both arrow loops. super runs last so the binding is still usable
     * throughout.
     */
    override fun onDestroy() {
        mViewBinding.rvPrivatePicture.adapter = null
        mViewBinding.indicatorRecyclerView.adapter = null
        mViewBinding.albumRecyclerView.adapter = null
        mViewBinding.giftRecyclerView.adapter = null
        timer?.cancel()
        mViewBinding.playerView.player = null
        player?.release()
        player = null
        mViewBinding.videoCallSvga.stopAnimation(true)
        stopVipAnim()
        stopVipAnimVip()

        super.onDestroy()
    }

    /**
     * Fetches on every resume, so coming back from editing, a call or a chat shows fresh data;
     * pageLiveData then runs the full render again.
     */
    override fun onResume() {
        super.onResume()
        personalInfoVm.getData(userId)
    }

    /**
     * Swings the icon between -30° and 30° about its centre, 500 ms per sweep, reversing forever.
     * Any running animation is cleared first.
     */
    private fun startVideoCallAnim() {
        mViewBinding.ivVideoCall.clearAnimation()
        val rotate = RotateAnimation(
            -30f, 30f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        mViewBinding.ivVideoCall.startAnimation(rotate)
    }

    private fun openPrivatePictures(position: Int) {
        // Does nothing until the page data has a user id. It passes on the current picture value,
        // which may be null, together with the start index.
        val id = personalInfoVm.pageLiveData.value?.user?.id ?: return
        ActivityRouteUtils.openPrivatePictures(
            this,
            privatePictureVm.picture.value,
            id,
            position
        )
    }

    /**
     * Slides the arrow right by guideWidth - animWidth - 20 px over 500 ms, visible only while
     * moving. Example: a guide of 300 and an arrow of 40 give 240 px. onAnimationEnd calls this
     * method again, so each run queues the next one 3 s later.
     */
    private fun startVipAnim(animWidth: Int, guideWidth: Int) {
        mViewBinding.ivVipAnim.clearAnimation()
        val animation = TranslateAnimation(
            0f,
            (guideWidth - animWidth - 20).toFloat(),
            0f,
            0f
        ).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    mViewBinding.ivVipAnim.isVisible = true
                }
                // Re-arms first and then hides; the hide stays in effect because the next start is
                // 3 s away.
                override fun onAnimationEnd(animation: Animation?) {
                    LogUtils.d("onAnimationEnd")
                    startVipAnim(animWidth, guideWidth)
                    mViewBinding.ivVipAnim.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        vipAnim = animation
        mViewBinding.vipGuide.removeCallbacks(playVipAnimRunnable)
        // The earlier callback is removed before posting, so repeated calls leave at most one
        // pending start.
        mViewBinding.vipGuide.postDelayed(playVipAnimRunnable, 3000)
    }

    /**
     * Same loop as startVipAnim, but for the arrow beside the call button on the VIP path, with
     * the runnable posted on the arrow view.
     */
    private fun startVipAnimVip(animWidth: Int, guideWidth: Int) {
        mViewBinding.ivVipAnimVip.clearAnimation()
        val animation = TranslateAnimation(
            0f,
            (guideWidth - animWidth - 20).toFloat(),
            0f,
            0f
        ).apply {
            duration = 500
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    mViewBinding.ivVipAnimVip.isVisible = true
                }
                override fun onAnimationEnd(animation: Animation?) {
                    LogUtils.d("onAnimationEnd")
                    startVipAnimVip(animWidth, guideWidth)
                    mViewBinding.ivVipAnimVip.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        vipAnimVip = animation
        mViewBinding.ivVipAnimVip.removeCallbacks(hideVipAnimVipRunnable)
        mViewBinding.ivVipAnimVip.postDelayed(hideVipAnimVipRunnable, 3000)
    }

    /**
     * Clears the field, the running animation and the queued start, so the non-VIP slide loop
     * halts.
     */
    private fun stopVipAnim() {
        vipAnim = null
        mViewBinding.ivVipAnim.clearAnimation()
        mViewBinding.vipGuide.removeCallbacks(playVipAnimRunnable)
    }

    /**
     * Same as stopVipAnim for the VIP arrow and its runnable.
     */
    private fun stopVipAnimVip() {
        vipAnimVip = null
        mViewBinding.ivVipAnimVip.clearAnimation()
        mViewBinding.ivVipAnimVip.removeCallbacks(hideVipAnimVipRunnable)
    }
}
