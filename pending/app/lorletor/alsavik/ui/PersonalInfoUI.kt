/*
 * Shows a user's profile screen. initView reads the user id from the intent, asks PersonalInfoVM
 * to load that user's data, and builds the indicator, album and gift adapters. initObservers then
 * fills the views whenever the view model publishes user info, album, gifts or follow results. The
 * media banner and the horizontal indicator list follow each other in both directions: a page
 * change moves the indicator, and an indicator tap moves the banner. The lateinit adapters must be
 * assigned before the observers deliver data, because setupBanner and the album and gift observers
 * write into them.
 */
package app.lorletor.alsavik.ui

import n5.SpaceItemDecoration
import androidx.viewbinding.ViewBinding
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.adapter.GiftAdapter
import app.alsavik.adapter.MediaImageAdapter
import app.alsavik.adapter.VideoImageItem
import app.alsavik.binding.AlbumItemBinding
import app.alsavik.binding.IndicatorItemBinding
import app.alsavik.binding.PersonalInfoBinding
import databinding.PersonalInfoBannerItemBinding
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvvm.vm.PersonalInfoVM
import app.lorletor.alsavik.util.IntentLauncher
import app.user.UserRepository2
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.ListPopupDialog
import com.luck.picture.lib.entity.LocalMedia
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import image.ImageLoader
import widget.ImagePreviewHelper
import base.BaseBindingAdapter
import java.util.WeakHashMap

class PersonalInfoUI : TransparentStatusBar2UI<PersonalInfoBinding>(), View.OnClickListener {
    private val viewModel by viewModels<PersonalInfoVM>()
    
    /**
     * Holds the banner items and the selected position; onPageSelected updates it and its item
     * taps move the banner.
     */
    lateinit var mPersonalBannerIndicatorAdapter: MediaImageAdapter //轮播的指示器图标adapter
    lateinit var mPersonalAlbumAdapter: VideoImageItem
    lateinit var mPersonalGiftAdapter: GiftAdapter
    
    /**
     * Set in initView from the "key_id" extra, with "0" when the extra is missing. isSelf, the
     * follow, block, report and moments actions all read it.
     */
    lateinit var mUserId: String

    /**
     * 轮播
     * @param [it]
     */
    private fun setupBanner(it: List<ImagesBean>) {

        // Only non-video items go into this list, so image preview indices count images only. A
        // video item just raises isExistsVideo so the click handler can shift positions.
        val localMedias = ArrayList<LocalMedia>()
        var isExistsVideo = false
        it.forEach { imgBean ->
            if (imgBean.isVideo) isExistsVideo = true else {
                val localMedia = LocalMedia()
                localMedia.path = imgBean.image
                localMedias.add(localMedia)
            }
        }
        //更新指示器adapter的资源
        mPersonalBannerIndicatorAdapter.setItems(it.toMutableList())

        //更新
        val bannerAdapter =
            object :
                BannerAdapter<ImagesBean, BaseBindingAdapter.BindingViewHolder<ViewBinding>>(it) {


                // Every page is inflated with MATCH_PARENT in both directions so it fills the
                // banner and does not keep its XML size.
                override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseBindingAdapter.BindingViewHolder<ViewBinding> {
                    //设置ViewHolder
                    val binding = PersonalInfoBannerItemBinding.inflate(layoutInflater)
                    //重新布局的宽度为全屏
                    binding.root.layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    return BaseBindingAdapter.BindingViewHolder(binding)
                }

                override fun onBindView(
                    holder: BaseBindingAdapter.BindingViewHolder<ViewBinding>, data: ImagesBean, position: Int, size: Int
                ) {
                    // The cast holds because onCreateHolder always builds this holder from
                    // PersonalInfoBannerItemBinding.
                    val binding = holder.getBinding() as PersonalInfoBannerItemBinding
                    var realUrl = data.image
                    if (data.isVideo) {
                        val imManager = MyApplication.getImManager(this@PersonalInfoUI)!!
                        imManager.preload(data.resourcePath, 10)
                        // A video page shows a still image whose URL comes from the video path.
                        // For example, "v/intro.mp4" becomes "v/intro_snapshot.webp". replace
                        // changes every ".mp4" in the string. resourcePath must be non-null for
                        // video items, or the !! throws.
                        realUrl = data.resourcePath!!.replace(".mp4", "_snapshot.webp")
                    }

                    binding.defaultImageView.loadUrl(realUrl,
                        R.mipmap.dz)

                    // The play icon appears only on video pages, so the page alone tells the user
                    // a tap opens the player.
                    binding.ivVideoPlay.isVisible = data.isVideo
                }
            }

        // 使用轮播控件
        mViewBinding.banner.apply {

            // 设置自动轮播
            isAutoLoop(true)
            // 设置轮播间隔时间
            setLoopTime(2000)
            // 设置圆形指示器
            setIndicator(CircleIndicator(this@PersonalInfoUI), true)
            // 设置指示器位置
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // 绑定生命周期
            addBannerLifecycleObserver(this@PersonalInfoUI)

            // 设置轮播适配器
            adapter = bannerAdapter

            // 设置轮播点击事件
            bannerAdapter.setOnBannerListener { bean, position ->
                if (bean.isVideo) {

                    // Video pages open the player on the raw resource path and not on the snapshot
                    // shown on the page.
                    IntentLauncher.openVideoPreview(this@PersonalInfoUI, bean.resourcePath!!)

                } else {
                    // Banner positions count the video, but localMedias does not. When the only
                    // video is the first item, for example [video, A, B], tapping B at position 2
                    // must open index 1 of [A, B].
                    if (isExistsVideo) {                   //存在视频,position-1
                        ImagePreviewHelper.previewImages(
                            this@PersonalInfoUI,
                            localMedias,
                            2,
                            position - 1
                        )
                    } else {
                        // With no video present, banner positions and image indices are the same.
                        ImagePreviewHelper.previewImages(
                            this@PersonalInfoUI,
                            localMedias,
                            2,
                            position
                        )
                    }
                }

            }
            // 设置轮播滚动事件（用于给指示器 Indicator 切换用）
            addOnPageChangeListener(object : com.youth.banner.listener.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                // Keeps the indicator list in step with the banner. The selected dot is redrawn,
                // and the list scrolls so it stays in view.
                override fun onPageSelected(position: Int) {
                    // Skips the full-list refresh and scroll when the indicator already shows this
                    // position.
                    if (position != mPersonalBannerIndicatorAdapter.getSelectedPosition()) {
                        mPersonalBannerIndicatorAdapter.setSelectedPosition(position)
                        mPersonalBannerIndicatorAdapter.notifyDataSetChanged()
                        mViewBinding.indicatorRecyclerView.scrollToPosition(position)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
    }

    private fun startVideoCallAnimation() {
        // Clears any running animation first, so that calling this again restarts the swing rather
        // than leaving the old one in place.
        mViewBinding.ivVideoCall.clearAnimation()
        // Rotates from -30° to +30° about the view's centre, because both pivots are 0.5 relative
        // to the view itself.
        val animation =
            RotateAnimation(
                -30f,
                30f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )

        animation.duration = 500
        // An infinite repeat with REVERSE makes each 500 ms pass go back the way it came, so the
        // icon rocks without stopping until the animation is cleared.
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        mViewBinding.ivVideoCall.startAnimation(animation)
    }

    //是否是自己
    private fun isSelf() = mUserId == MyApplication.getCurrentUser().id.toString()

    /**
     * One handler serves every clickable view. The when compares view identity against the
     * binding's views, and a view that is not listed does nothing.
     */
    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finish()
            }

            // The IM username may be null here if user info has not loaded yet. It is passed
            // through as is.
            mViewBinding.ivChat -> {
                //跳转到IM聊天界面
                IntentLauncher.openChat(
                    this,
                    viewModel.getUserInfo().value?.user?.imUsername
                )
            }

            mViewBinding.btnCall -> {//视频通话
                // Needs loaded user info, because the !! throws if the value or its user is null.
                // The user's id and the whole bean both go to the call screen.
                val user = viewModel.getUserInfo().value?.user!!
                VideoCallActivity.start(this,
                    user.id,
                    user,
                    1)
            }

            mViewBinding.ivFollow -> {//是否关注
                // liked == 1 means the viewer already follows this user. Both branches pass the
                // opposite of the current state, so the view model is told the desired new state.
                val isFollow = viewModel.getUserInfo().value?.user?.liked == 1
                if (isFollow) {
                    //取消关注
                    viewModel.changeFollow(!isFollow, mUserId)
                } else {
                    //关注
                    viewModel.changeFollow(!isFollow, mUserId)
                }
            }

            //更多按钮
            mViewBinding.ivMore -> {

                // For the user's own profile the list is set to a single entry. For other users
                // the dialog keeps whatever items it starts with.
                val popUpView = ListPopupDialog(this).apply {
                    // 设置数据
                    if (isSelf()) setItems(listOf(getString(R.string.a5h)))
                }

                popUpView.setOnItemClickListener { _, _, position ->
                    when (position) {
                        // Position 0 means two different things. On the user's own profile it
                        // edits the profile; on another user's profile it blocks them.
                        0 -> {
                            if (isSelf()) {  //跳转到个人信息修改页面
                                IntentLauncher.openEditInfo(this)
                            } else {   //拉黑
                                viewModel.blockUser(mUserId)
                            }
                        }

                        1 -> {   //举报
                            // Reporting needs mUserId to parse as a Long, or toLong throws.
                            IntentLauncher.openAnonReport(this, mUserId.toLong())
                        }
                    }
                }

                popUpView.show()

            }

            mViewBinding.tvUserId -> {
                // Copies the id as currently shown, which the user-info observer sets from cuteId
                // and not from mUserId.
                ClipboardUtils.copyText("duome_id", mViewBinding.tvUserId.text.toString())
                ToastUtils.showShort(getString(R.string.i))
            }

            //查看更多动态
            mViewBinding.tvMomentsMore -> {
                IntentLauncher.openMyDynamic(this, mUserId.toLong())
            }
        }

    }

    /**
     * Every observer is registered with this activity as its lifecycle owner, so updates stop when
     * the screen's lifecycle ends.
     */
    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        viewModel.getUserInfo().observe(this) {
            // A null root or a null user leaves every view untouched.
            val userRoot = it ?: return@observe
            val userBean = userRoot.user ?: return@observe
            val imgList = arrayListOf<ImagesBean>()
            // A non-empty intro video becomes the first banner item. It is marked as video so it
            // gets a snapshot and a play icon, and it has an empty large image.
            if (!userBean.videoIntro.isNullOrEmpty()) {
                imgList.add(ImagesBean().apply {
                    video = 1
                    largeImage = ""
                    resourcePath = userBean.videoIntro
                })
            }
            // The banner is built only when there are profile images. An intro video with no
            // images never reaches setupBanner.
            if (!userRoot.images.isNullOrEmpty()) {
                imgList.addAll(userRoot.images!!)
                setupBanner(imgList)
            }

            //用户头像
            ImageLoader.load(this,
                userBean.avatar,
                mViewBinding.ivAvatar,
                R.mipmap.al)

            //昵称
            mViewBinding.tvNickName.text = userBean.nickname

            //多语ID
            mViewBinding.tvUserId.text = userBean.cuteId.toString()

            //粉丝数
            mViewBinding.tvFansNum.text = userBean.fansCount.toString()

            //性别
            if (userBean.gender == "F") {
                // Only the exact value "F" picks the first label and icon. Any other value, null
                // included, takes the else branch.
                val drawable = getDrawable(R.mipmap.fe)
                mViewBinding.tvGender.text = getText(R.string.a5t)
                mViewBinding.tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
                    drawable,
                    null)
            } else {
                mViewBinding.tvGender.text = getText(R.string.a81)
                val drawable = getDrawable(R.mipmap.ff)
                mViewBinding.tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                    null,
                    drawable,
                    null)
            }

            //是否关注
            if (userBean.liked == 1) {
                // The follow icon tracks the liked flag, with fd for followed and fc for not
                // followed. The follow and unfollow observers use the same pair.
                mViewBinding.ivFollow.setImageResource(R.mipmap.fd)
            } else {
                mViewBinding.ivFollow.setImageResource(R.mipmap.fc)
            }
            //年龄
            mViewBinding.tvAge.text = userBean.age.toString()

            //城市
            val regionIcon: Int = userBean.getRectRegionIv(this)
            // Loads the region icon resource with no rounded corners and no blur.
            ImageLoader.loadResource(this,
                regionIcon,
                mViewBinding.ivCity,
                imgCorners = 0,
                isBlurry = false)
            mViewBinding.tvCity.text = userBean.region.toString()

            //动态显示用户切换在线状态
            if (userBean.active == 1) {
                // 在线
                if (userBean.inCall == 1) {
                    // An online user who is also in a call gets a separate background and label
                    // from a user who is only online.
                    mViewBinding.onlineView.setBackgroundResource(R.drawable.u6)
                    mViewBinding.tvOnlineStatus.text = getString(R.string.d)
                } else {
                    mViewBinding.onlineView.setBackgroundResource(R.drawable.th)
                    mViewBinding.tvOnlineStatus.text = getString(R.string.x)
                }
            } else {
                // 离线
                mViewBinding.tvOnlineStatus.text = getString(R.string.w)
                // Every state other than active == 1 counts as offline, whatever inCall holds.
                mViewBinding.onlineView.setBackgroundResource(R.drawable.tq)
            }

            //个性签名
            if (!userBean.intro.isNullOrEmpty()) {
                mViewBinding.tvUserDesc.setText(userBean.intro)
                // The signature row is shown only when there is text, so empty or null hides it.
                mViewBinding.tvUserDesc.visibility = View.VISIBLE
            } else {
                mViewBinding.tvUserDesc.visibility = View.GONE
            }

            //身高
            if (userBean.height > 0) mViewBinding.tvHeight.text =
                "${userBean.height}cm" else mViewBinding.tvHeight.text = "165cm"
            // A height of zero or less shows "165cm" rather than hiding the row. For example,
            // height 0 shows 165cm and height 172 shows 172cm.
            mViewBinding.tvHeight.visibility = View.VISIBLE

            //体重
            if (userBean.weight > 0) mViewBinding.tvWeight.text = "${userBean.weight}kg"
            else mViewBinding.tvWeight.text = "60kg"
            // Weight follows the same rule, so zero or less shows "60kg".
            mViewBinding.tvWeight.visibility = View.VISIBLE

            //职业
            if (userBean.job.isNullOrEmpty()) {
                // Occupation and interests hide their rows when empty, but relationship status
                // falls back to a default string and stays visible.
                mViewBinding.tvOccupation.visibility = View.GONE
            } else {
                mViewBinding.tvOccupation.text = userBean.job
                mViewBinding.tvOccupation.visibility = View.VISIBLE
            }

            //情感状态
            if (userBean.relationship.isNullOrEmpty()) {
                mViewBinding.tvRelationshipStatus.text = getString(R.string.a2)
            } else {
                mViewBinding.tvRelationshipStatus.text = userBean.relationship
            }
            mViewBinding.tvRelationshipStatus.visibility = View.VISIBLE

            //兴趣爱好
            if (userBean.tags.isNullOrEmpty()) {
                mViewBinding.tvInterest.visibility = View.GONE
            } else {
                mViewBinding.tvInterest.text = userBean.tags
                mViewBinding.tvInterest.visibility = View.VISIBLE
            }
            //视频通话价格
            mViewBinding.tvCallPrice.text = userBean.videoCallPrice.toString() + getString(R.string.a8f)

        }

        // The album section (view2) is hidden when the result or its image list is null or empty.
        viewModel.getAlbum().observe(this) {
            val productList = it?.images

            if (productList.isNullOrEmpty()) {
                mViewBinding.view2.visibility = View.GONE
            } else {
                mPersonalAlbumAdapter.setItems(productList)
                mViewBinding.view2.visibility = View.VISIBLE
            }
        }
        // The gift section (view4) follows the same rule. The adapter gets a mutable copy of the
        // list.
        viewModel.getGifts().observe(this) {
            val giftList=it?.list
            if (giftList.isNullOrEmpty()){
                mViewBinding.view4.visibility = View.GONE
            }else{
                mPersonalGiftAdapter.setList(giftList.toMutableList())
                mViewBinding.view4.visibility = View.VISIBLE
            }

        }

        // On a successful follow, the cached user bean is changed in place. The count goes up by
        // one and liked becomes 1, so the next follow click reads the new state. For example, 12
        // fans becomes 13. When the count is missing, the base is 0.
        viewModel.getFollowResult().observe(this) {
            if (it.isSuccess) {
                //关注成功，总粉丝数+1
                val fansNum = viewModel.getUserInfo().value?.user?.fansCount ?: 0
                viewModel.getUserInfo().value?.user?.fansCount = fansNum + 1
                viewModel.getUserInfo().value?.user?.liked = 1
                mViewBinding.tvFansNum.text = (fansNum + 1).toString()
                mViewBinding.ivFollow.setImageResource(R.mipmap.fd)
            } else {
                // On failure, the server message is shown and neither the bean nor the views
                // change.
                ToastUtils.showShort(it.msg)
            }

        }
        // Mirrors the follow observer. The count drops by one and liked becomes 0, so 13 becomes
        // 12 and a missing count shows -1.
        viewModel.getUnfollowResult().observe(this) {
            if (it.isSuccess) {
                //取消关注成功，总粉丝数-1
                val fansNum = viewModel.getUserInfo().value?.user?.fansCount ?: 0
                viewModel.getUserInfo().value?.user?.fansCount = fansNum - 1
                viewModel.getUserInfo().value?.user?.liked = 0
                mViewBinding.tvFansNum.text = (fansNum - 1).toString()
                mViewBinding.ivFollow.setImageResource(R.mipmap.fc)
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView() {
        super.initView()
        // mUserId must be set before loadData and isSelf use it below.
        mUserId = intent.getStringExtra("key_id") ?: "0"

        viewModel.loadData(mUserId)

        UserRepository2.reportEvent(
            0,
            WeakHashMap<String, Any>().apply {
                put("userId", mUserId)
            })

        // On the user's own profile, the bottom bar and follow button are hidden and the call icon
        // does not animate. Other users get both views plus the swinging call icon.
        if (isSelf()) {
            mViewBinding.bottomView.visibility = View.GONE
            mViewBinding.ivFollow.visibility = View.GONE
        } else {
            mViewBinding.bottomView.visibility = View.VISIBLE
            mViewBinding.ivFollow.visibility = View.VISIBLE
            //视频通话动画
            startVideoCallAnimation()
        }

        mPersonalBannerIndicatorAdapter = MediaImageAdapter().apply {
            setItemBinder(object : BaseBindingAdapter.ItemBinder<IndicatorItemBinding, ImagesBean>() {
                override fun onItemClick(
                    view: View,
                    data: ImagesBean,
                    position: Int,
                    itemBinding: IndicatorItemBinding,
                ) {
                    // Tapping a dot starts the banner and moves it to position + 1. The resulting
                    // onPageSelected then updates the selected dot.
                    mViewBinding.banner.start()
                    mViewBinding.banner.currentItem = position + 1
                }
            })
        }

        mViewBinding.indicatorRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mViewBinding.indicatorRecyclerView.adapter = mPersonalBannerIndicatorAdapter
        // The values 6f here, 8f for the album and (8f, 4f) for gifts are passed to
        // SpaceItemDecoration.setSpace as written.
        mViewBinding.indicatorRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(6f))

        mPersonalAlbumAdapter = VideoImageItem().apply {
            setItemBinder(object : BaseBindingAdapter.ItemBinder<AlbumItemBinding, ImagesBean>() {
                override fun onItemClick(
                    view: View,
                    data: ImagesBean,
                    position: Int,
                    itemBinding: AlbumItemBinding,
                ) {
                    // Album videos open the player; images open the preview at an index among
                    // images only.
                    if (data.isVideo) {

                        IntentLauncher.openVideoPreview(this@PersonalInfoUI, data.resourcePath!!)

                    } else {
                        val media = ArrayList<LocalMedia>()
                        var hasVideo = false
                        // The image list is rebuilt from the adapter's current data on every tap,
                        // so it matches what the album shows. getData must not return null.
                        val imgList = this@PersonalInfoUI.mPersonalAlbumAdapter.getData()!!
                        imgList.forEach { imgBean ->
                            if (imgBean.isVideo) hasVideo = true else {
                                val localMedia = LocalMedia()
                                localMedia.path = imgBean.image
                                media.add(localMedia)
                            }
                        }
                        // The same one-item shift as the banner applies. When the album's only
                        // video comes first, album position 3 maps to image index 2.
                        if (hasVideo) {//存在视频,position-1
                            ImagePreviewHelper.previewImages(
                                this@PersonalInfoUI,
                                media,
                                2,
                                position - 1
                            )
                        } else {
                            ImagePreviewHelper.previewImages(
                                this@PersonalInfoUI,
                                media,
                                2,
                                position
                            )
                        }
                    }
                }
            })
        }
        mViewBinding.albumRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mViewBinding.albumRecyclerView.adapter = mPersonalAlbumAdapter
        mViewBinding.albumRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(8f))

        mPersonalGiftAdapter = GiftAdapter()
        // Gifts are laid out in a grid five columns wide.
        mViewBinding.giftRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.giftRecyclerView.adapter = mPersonalGiftAdapter
        mViewBinding.giftRecyclerView.addItemDecoration(
            SpaceItemDecoration().setSpace(
                8f, 4f))

        // Each clickable view gets a wrapper object that is given the view, 1000L and this
        // activity, which is the View.OnClickListener whose onClick dispatches on the view.
        mViewBinding.ivBack.setOnClickListener(BackClickListener(mViewBinding.ivBack, 1000L, this))
        mViewBinding.ivMore.setOnClickListener(MoreClickListener(mViewBinding.ivMore, 1000L, this))
        mViewBinding.tvUserId.setOnClickListener(UserIdClickListener(mViewBinding.tvUserId, 1000L, this))
        mViewBinding.tvMomentsMore.setOnClickListener(
            MomentsMoreClickListener(
                mViewBinding.tvMomentsMore,
                1000L,
                this))
        mViewBinding.ivFollow.setOnClickListener(
            FollowClickListener(
                mViewBinding.ivFollow,
                1000L,
                this))
        mViewBinding.ivChat.setOnClickListener(ChatClickListener(mViewBinding.ivChat, 1000L, this))
        mViewBinding.btnCall.setOnClickListener(CallClickListener(mViewBinding.btnCall, 1000L, this))
    }
}
