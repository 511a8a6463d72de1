/*
 * Lets the user edit their own profile (nickname, job, weight, height, intro, region, avatar) and
 * manage a photo album of up to 8 images. EditInfoActivity works as the EditInfoView for
 * EditInfoPresenter: it starts loads and submissions through the presenter, and the results come
 * back through the override callbacks. Album uploads run as a chain. pickAlbumImages asks for
 * upload tokens, onAlbumTokensLoaded uploads each image or submits its id, and onImageSaved counts
 * saves against selectedImages until the batch is done. The confirm button builds a query string
 * of changed fields only. That string goes either straight to submitInfo or first through the
 * avatar token chain (onUploadImageResult, then onQiNiuTokenLoaded). userInfo and reviewStatus
 * must be loaded before confirm can diff against them.
 */
package com.alsavik.app.mvp.ui.activity

import widget.DebounceClickListener
import n5.SpaceItemDecoration
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.binding.ProfileEditBinding
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.ImagesBean
import com.alsavik.app.mvp.bean.InfoReviewStatusBean
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.SelectJobsBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.EditInfoPresenter
import com.alsavik.app.mvp.ui.adapter.AlbumAdapter
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.sahooz.library.countrypicker.PickActivity
import network.ApiPostRequest
import java.lang.Math as NumberUtils
import java.io.IOException
import java.util.Locale
import org.json.JSONException
import contract.EditInfoView
import preview.ImagePreviewHelper
import engine.GlideEngine
import image.ImageLoader
import tools.FileHashUtils
import app.notify.ImageRotationUtils
import utils.UrlUtils
import utils.JsonUtils
import utils.Logger
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2
import country.CountryBean

// 编辑资料页：用户可以修改自己的基本信息
class EditInfoActivity : BaseActivity<EditInfoPresenter?>(), EditInfoView,
    View.OnClickListener {
    /**
     * Reset to 0 before each album batch and raised by onImageSaved; when it equals
     * selectedImages.size the batch counts as finished.
     */
    private var uploadedCount = 0 // 已上传图片数量计数
    /**
     * When non-empty, confirm sends these as the avatar file list. It is cleared after a type 1
     * token callback, so a later confirm skips that step.
     */
    private var qiNiuTokens: kotlin.collections.ArrayList<QiNiuTokenPushBean?>? = null  // 七牛云上传凭证列表
    /**
     * Set only by showRegion, both from the loaded profile and from the country picker result.
     */
    private var selectedCountry: CountryBean? = null // 当前选中的国家地区
    /**
     * Filled by onReviewStatusLoaded; onClick compares the nickname and intro against its pending
     * content so a value already under review is not sent again.
     */
    private var reviewStatus: InfoReviewStatusBean? = null  // 信息审核状态
    private var userInfo: MyUserBean? = null // 用户信息
    /**
     * Created in onClick for the occupation field; onJobsLoaded dereferences it with !!, so the
     * job list must only be requested after it exists, as onClick does.
     */
    private var fillInIntent: Intent? = null // 填写信息页面的Intent，用于传递数据
    private lateinit var binding: ProfileEditBinding

    /**
     * Once non-null, a tap on the occupation field opens the job picker directly instead of
     * calling loadJobList again.
     */
    private var selectJobsBean: SelectJobsBean? = null // 职业数据，缓存避免重复加载
    /**
     * onActivityResult matches this request code against the custom result code below, not
     * RESULT_OK.
     */
    private val REQUEST_SELECT_JOBS = 10000 // 请求码：选择职业
    private val RESULT_JOBS_SELECTED = 10002 // 结果码：职业已选择

    /**
     * Set from the fileId of a type 1 token callback; while not -1, confirm submits fields without
     * another avatar upload.
     */
    private var avatarFileId = -1 // 头像文件ID（-1表示未上传）
    /**
     * Set by a type 2 token callback and reset to -1 when handleUploadResult succeeds with
     * needFigureId.
     */
    private var pendingFileId = -1 // 类型2回调返回的文件ID
    /**
     * Passed to submitAvatarFiles as the avatar path when confirm starts an avatar upload.
     */
    private var avatarFileName: String? = "" // 头像文件名

    /**
     * Holds only the images from the latest gallery result; its indexes line up with the token
     * list entries read in onAlbumTokensLoaded.
     */
    private val selectedImages: kotlin.collections.ArrayList<ImagesBean?> = kotlin.collections.ArrayList<ImagesBean?>() // 选择的图片列表
    /**
     * Holds the server images plus, when there are fewer than MAX_IMAGES, one trailing placeholder
     * with id -1 and an empty image that acts as the add cell.
     */
    private val albumAdapter: AlbumAdapter = AlbumAdapter()  // 相册图片适配器
    private val editPresenter get() = presenter
    /**
     * With 8 real images the placeholder is dropped, so the list never offers an add cell beyond
     * this cap.
     */
    private val MAX_IMAGES = 8  // 最多可选8张图片

    private val REQUEST_PICK_COUNTRY = 10001  // 请求码：选择国家
    private val REQUEST_AVATAR_PICK = 20001  // 请求码：选择头像
    private val REQUEST_FILL_IN_INFO = 30001  // 请求码：填写完整信息
    /**
     * Passes this activity, which implements EditInfoView, as the presenter's view.
     */
    protected override fun createPresenter(): EditInfoPresenter {
        return EditInfoPresenter(this)
    }

    // 为输入框添加文本监听器（最大长度与提示文字）
    private fun addNicknameWatcher(
        edt: EditText,
        maxLen: Int,
        info: kotlin.String?
    ) {
        // Attaches a LengthLimitWatcher built from the field, the limit, this activity and the
        // hint text; initListener uses it for the nickname with a limit of 30.
        edt.addTextChangedListener(LengthLimitWatcher(edt, maxLen, this, info))
    }

    // 点击添加图片时，调用相册选择图片
    private fun pickAlbumImages() {
        // Worked example: 3 real images plus the placeholder give size 4, so maxSize = 8 + 1 - 4 =
        // 5. A full list with no placeholder gives 0. An empty list keeps 8.
        var maxSize: Int = MAX_IMAGES
        if (albumAdapter.data.size > 0) {
            // 最后一个item是占位符时，扣除占位符名额；否则已满，不可再选
            maxSize = if (StringUtils.isEmpty(albumAdapter.data.get(albumAdapter.data.size - 1)!!.image))
                MAX_IMAGES + 1 - albumAdapter.data.size
            else 0
        }
        // 打开相册选择图片（PictureSelector库）
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(2)
            .setLanguage(2)
            .setMaxSelectNum(maxSize)
            .setMinSelectNum(1)
            .setImageEngine(GlideEngine.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Each picked image becomes an ImagesBean with id -1, which marks it as not yet
                // saved on the server, plus a matching file descriptor for the token request.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    selectedImages.clear()
                    val files: kotlin.collections.ArrayList<QiNiuTokenPushBean> = kotlin.collections.ArrayList<QiNiuTokenPushBean>()
                    // 遍历选择的图片
                    for (res in result) {
                        val image = ImagesBean()
                        image.id = -1
                        image.image = res.getPath()
                        image.largeImage = res.getPath()
                        // 修正图片旋转后宽高
                        val rotation = ImageRotationUtils.getRotation(res.getPath())
                        // For rotation 90 or 270, a photo reported as 4000x3000 is stored as
                        // 3000x4000, so the grid and the server get the displayed orientation.
                        if (rotation == 90 || rotation == 270) {
                            image.width = res.getHeight()
                            image.height = res.getWidth()
                        } else {
                            image.width = res.getWidth()
                            image.height = res.getHeight()
                        }
                        // 添加到相册列表（倒数第二位插入，保持占位符在最后）
                        albumAdapter.addData(albumAdapter.data.size - 1, image)

                        selectedImages.add(image)
                        val fileBean = QiNiuTokenPushBean()
                        fileBean.md5 = FileHashUtils.md5(res.getPath())
                        fileBean.name = res.getFileName()
                        fileBean.size = res.getSize()
                        fileBean.width = image.width
                        fileBean.height = image.height
                        files.add(fileBean)
                    }
                    // This drops the trailing placeholder once the list holds more than MAX_IMAGES entries.
                    if (albumAdapter.data.size > MAX_IMAGES) albumAdapter.remove(albumAdapter.data.size - 1)
                    // The counter restarts so onImageSaved counts only the saves from this batch.
                    uploadedCount = 0
                    // 请求上传凭证
                    editPresenter!!.uploadAlbumFiles("scene=album&files=" + UrlUtils.encode(JsonUtils.toJson(files)))
                }

                // Cancelling leaves the album list and selectedImages as they were.
                override fun onCancel() {
                }
            })
    }

    // 显示国家地区信息（更新国旗）
    private fun showRegion(bean: CountryBean) {
        selectedCountry = bean
        // The flag drawable is looked up by name, e.g. an iso3Code of "chn" gives
        // icon_counties_rectangle_chn.
        val resourceId =
            resources.getIdentifier("icon_counties_rectangle_" + bean.iso3Code, "drawable", getPackageName())
        if (resourceId >= 0) binding.ivRegion.setImageResource(resourceId)
    }

    // 将用户信息绑定到UI控件上
    private fun bindUserInfo(myUserBean: MyUserBean) {
        // 如果是女性用户，加载女性专属字段
        if (MyApplication.getCurrentUser()!!.gender == "F") {
            // Chosen by the logged-in user's gender from MyApplication, not by the gender in the
            // bean being bound.
            editPresenter!!.loadFemaleFields()
        }
        ImageLoader.loadAvatar(this, myUserBean.data?.user?.avatar, binding.ivAvatar, R.mipmap.al)
        binding.etNickname.setText(myUserBean.data?.user?.nickname)
        binding.tvOccupation.setText(myUserBean.data?.user?.job)
        binding.etAbout.setText(myUserBean.data?.user?.intro)
        // Weight and height are shown only when positive, so a null or 0 value leaves the field
        // empty; onClick then skips an empty field.
        if ((myUserBean.data?.user?.weight ?: 0) > 0) {
            binding.etWeight.setText(myUserBean.data?.user?.weight.toString())
        }
        if ((myUserBean.data?.user?.height ?: 0) > 0) {
            binding.etHeight.setText(myUserBean.data?.user?.height.toString())
        }
        if (myUserBean.data?.user?.gender == "F") {
            binding.tvGender.setText(R.string.a5t)
        } else binding.tvGender.setText(R.string.a81)
        // The stored region is lowercased before comparing with iso3Code; every match calls
        // showRegion, so the last match wins.
        val countrys = CountryBean.getAll()
        for (cb in countrys) {
            if (myUserBean.data?.user?.region?.lowercase(Locale.ROOT) == cb.iso3Code) {
                showRegion(cb)
            }
        }
    }

    // 提交用户信息到服务器
    private fun submitInfo(url: kotlin.String?, needFigureId: Boolean) {
        // An empty string means nothing changed; it shows toast a44 and sends no request.
        if (StringUtils.isNotEmpty(url)) {
            var url = url
            // onClick prefixes every field after the nickname with "&", so "&job=x&weight=60"
            // becomes "job=x&weight=60" when the nickname is unchanged.
            if (url!!.startsWith("&")) {
                url = url.substring(1)
            }
            val request = ApiPostRequest().setContent(url!!)
            Logger.d("\u66f4\u65b0\u7684url=" + url)
            editPresenter!!.submitRequest(request, needFigureId)
        } else {
            ToastUtils2.showToast(getContext(), R.string.a44)
        }
    }

    // 处理上传结果
    private fun handleUploadResult(success: Boolean, needFigureId: Boolean) {
        // A failed result does nothing. With needFigureId the page stays open and only
        // pendingFileId is cleared; otherwise a toast shows and the page closes.
        if (success) {
            if (needFigureId) {
                pendingFileId = -1
            } else {
                ToastUtils2.showToast(getContext(), R.string.a44)
                finish()
            }
        }
    }

    override fun onUserInfoSaved(bool: Boolean, result: String) {
    }

    protected override fun createContentView(): View {
        binding = ProfileEditBinding.inflate(getLayoutInflater())
        return binding.getRoot()
    }

    /**
     * A valid id is submitted as "fileId=N"; -1 shows the upload failure toast.
     */
    override fun onImageUploaded(fileName: String, fileId: Int) {
        if (fileId != -1) {
            editPresenter!!.submitFileId("fileId=" + fileId)
        } else {
            ToastUtils2.showToast(getContext(), R.string.a3r)
        }
    }


    // Activity返回结果处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code -1 is Activity.RESULT_OK; the job picker instead reports the custom
        // RESULT_JOBS_SELECTED.
        if (requestCode == REQUEST_SELECT_JOBS) {
            if (resultCode == RESULT_JOBS_SELECTED) {
                val job = data?.getStringExtra("jobs")
                binding.tvOccupation.setText(job)
            }
        } else if (requestCode == REQUEST_PICK_COUNTRY) {
            if (resultCode == -1) {
                val code = data?.getStringExtra("country")
                if (StringUtils.isEmpty(code)) {
                    return
                }
                // An empty or missing country code returns early, so fromString only gets a
                // non-empty value.
                val bean = CountryBean.fromString(code)
                showRegion(bean)
            }
        } else if (requestCode == REQUEST_AVATAR_PICK) {
            if (resultCode == -1) {
                // After the avatar screen reports success, the profile is reloaded so the new
                // avatar gets rebound.
                editPresenter!!.loadUserInfo()
            }
        } else if (requestCode == REQUEST_FILL_IN_INFO) {
            if (resultCode == -1) {
                // A completed fill-in screen reloads the review status, which overwrites the
                // nickname and intro fields.
                editPresenter!!.loadReviewStatus()
            }
        }
    }

    // 加载用户信息数据
    override fun onUserInfoLoaded(response: String) {
        // Caches the parsed bean as the baseline that onClick diffs against; a null parse throws
        // at the !!.
        val userBean = JsonUtils.fromJson<MyUserBean>(response, MyUserBean::class.java)
        userInfo = userBean
        bindUserInfo(userBean!!)
    }

    // 加载职业列表数据
    override fun onJobsLoaded(response: String) {
        // An empty response is ignored. The parsed bean is cached even without a list, but the
        // picker opens only when data.list is present, with the current job text preselected.
        if ("" != response) {
            val bean = JsonUtils.fromJson<SelectJobsBean>(response, SelectJobsBean::class.java)
            selectJobsBean = bean
            if (bean != null) {
                if (bean.data?.list != null) {
                    fillInIntent!!.putExtra("selectJobs", binding.tvOccupation.getText().toString())
                    fillInIntent!!.putExtra("selectJobsBean", bean)
                    startActivityForResult(fillInIntent!!, REQUEST_SELECT_JOBS)
                }
            }
        }
    }

    // 相册更新成功后重新加载
    override fun onAlbumUpdated(response: String) {
        // Any album change, such as a deletion, is followed by a full reload so the placeholder
        // rule is applied again.
        editPresenter!!.loadAlbum()
    }

    // 加载相册图片数据
    override fun onAlbumLoaded(bool: Boolean, response: String) {
        // Worked example: 5 server images give 6 items (5 plus the placeholder). 8 images get no
        // placeholder, so no add cell is shown.
        if (bool) {
            val bean = JsonUtils.fromJson<AlbumBean>(response, AlbumBean::class.java)

            val images_size = bean.data?.images?.size ?: 0
            if (NumberUtils.min(images_size, MAX_IMAGES) < MAX_IMAGES) {
                val imageBean = ImagesBean()
                imageBean.id = -1
                imageBean.realPerson = true
                bean.data?.images?.add(imageBean)
            }
            albumAdapter.setList(bean.data?.images)
        }
    }

    // 单张图片保存成功后计数，全部保存完毕提示
    override fun onImageSaved(response: String?) {
        // The toast, album reload and RESULT_OK fire only when the count reaches exactly the batch
        // size, so once per batch.
        uploadedCount++
        if (selectedImages.size == uploadedCount) {
            ToastUtils2.showToast(getContext(), R.string.a3s)
            // 刷新相册
            editPresenter!!.loadAlbum()
            setResult(RESULT_OK)
        }
    }

    // 文件上传结果回调
    override fun onUploadResult(data: Boolean?, needFigureId: Boolean) {
        handleUploadResult(data!!, needFigureId)
    }

    // 审核状态加载完成
    override fun onReviewStatusLoaded(bool: Boolean, response: String?) {
        // The avatar content is drawn only when it is a URL. The nickname and intro fields are
        // always replaced with the pending content, which onClick then treats as unchanged.
        if (bool) {
            val bean = JsonUtils.fromJson<InfoReviewStatusBean>(response, InfoReviewStatusBean::class.java)
            reviewStatus = bean
            if (StringUtils.isNotEmpty(bean!!.data?.avatar?.content)) {
                if (StringUtils.isUrl(bean.data?.avatar?.content)) {
                    ImageLoader.load(this, bean.data?.avatar?.content, binding.ivAvatar)
                }
            }
            binding.etNickname.setText(bean.data?.nickname?.content)
            binding.etAbout.setText(bean.data?.intro?.content)
        }
    }

    // 上传凭证回调：根据类型提交资料
    override fun onQiNiuTokenLoaded(bool: Boolean, fileId: Int, type: Int, bean: String) {
        // Type 1 is the avatar flow: it records the file id and submits the fields. Type 2 keeps
        // the id in pendingFileId and submits with needFigureId. Any other type does nothing.
        if (!bool) {
            ToastUtils2.showToast(getContext(), R.string.a3r)
            hideLoading()
        } else if (type == 1) {
            qiNiuTokens = null
            avatarFileId = fileId
            submitInfo(bean, false)
        } else if (type == 2) {
            pendingFileId = fileId
            submitInfo(bean, true)
        }
    }

    // 七牛云文件上传结果
    override fun onUploadImageResult(
        bool: Boolean,
        response: String, avatarPath: String,
        type: Int, bean: String
    ) {
        // Only the first list entry is used. A non-empty token uploads the file to QiNiu with its
        // key; an empty token goes straight to onQiNiuTokenLoaded as a success. A missing id
        // becomes 0.
        if (bool) {
            val imageBean = JsonUtils.fromJson<UploadImageBean>(response, UploadImageBean::class.java)
            if (imageBean == null || imageBean.data?.list?.size == 0) return
            val file = imageBean.data?.list?.get(0)
            if (StringUtils.isNotEmpty(file?.token)) {
                editPresenter!!.uploadAvatarToQiNiu(avatarPath, file?.id ?: 0, type, file?.key, file?.token, bean)
            } else {
                onQiNiuTokenLoaded(true, file?.id ?: 0, type, bean)
            }
        } else {
            hideLoading()
        }
    }

    // 相册图片七牛云Token加载完成，开始上传图片
    override fun onAlbumTokensLoaded(response: String) {
        // Token entry i belongs to selectedImages[i]. An entry with an empty token is submitted by
        // id alone; otherwise the local image is uploaded with the entry's id, key and token.
        val tokenBean = JsonUtils.fromJson<UploadImageBean>(response, UploadImageBean::class.java)
        val count = selectedImages.size
        for (i in 0..<count) {
            if (StringUtils.isNotEmpty(selectedImages.get(i)!!.largeImage)) {
                val t = tokenBean.data?.list?.get(i)
                if (StringUtils.isEmpty(t?.token)) {
                    editPresenter!!.submitFileId("fileId=" + t?.id)
                } else {
                    editPresenter!!.uploadAlbumImage(selectedImages.get(i)!!.image, t?.id ?: 0, t?.key, t?.token)
                }
            }
        }
    }

    // 按钮点击事件处理
    override fun onClick(v: View) {
        // Both qr and a9t open AvatarActivity; ri and aa1 both open the country picker.
        val id = v.getId()
        if (id == R.id.qr) {
            val intent = Intent(getContext(), AvatarActivity::class.java)
            startActivityForResult(intent, REQUEST_AVATAR_PICK)
        } else if (id == R.id.e1) {
            //确定
            if (binding.etNickname.getText().toString().length < 2) {
                ToastUtils2.showToast(getContext(), R.string.a5e)
                return
            }
            if (userInfo == null) {
                ToastUtils2.showToast(getContext(), R.string.a5g)
                return
            }
            // 构建提交参数，只包含修改过的字段
            var request = ""
            // 昵称
            if (binding.etNickname.getText()
                    .toString() != userInfo?.data?.user?.nickname &&
                binding.etNickname.getText().toString() != reviewStatus?.data?.nickname?.content
            ) {
                request = "nickname=" + UrlUtils.encode(StringUtils.filterEmoji(binding.etNickname.getText().toString()))
            }
            // 职业
            if (binding.tvOccupation.getText().toString() != userInfo?.data?.user?.job) {
                // The job text is URL encoded, like the nickname and the
                // intro.
                request += "&job=" + UrlUtils.encode(binding.tvOccupation.getText().toString())
            }
            // 体重
            val weight = UrlUtils.encode(binding.etWeight.getText().toString())
            // The encoded text is compared with the stored weight's toString. A null stored weight
            // gives "null", so any non-empty entry is sent.
            if (StringUtils.isNotEmpty(weight) && weight != userInfo?.data?.user?.weight
                    .toString()
            ) {
                request += "&weight=" + weight
            }
            // 身高
            val height = UrlUtils.encode(binding.etHeight.getText().toString())
            // Height follows the same rule as weight: it is sent only when non-empty and different
            // from the stored value's text.
            if (StringUtils.isNotEmpty(height)) {
                if (height != userInfo?.data?.user?.height.toString()) {
                    request += "&height=" + height
                }
            }
            // 自我介绍
            if (binding.etAbout.getText().toString() != userInfo?.data?.user?.intro) {
                // The intro is sent only when it differs from both the saved value and the one
                // under review.
                if (binding.etAbout.getText().toString() != reviewStatus?.data?.intro?.content) request +=
                    "&intro=" + UrlUtils.encode(binding.etAbout.getText().toString())
            }
            // If an avatar id already exists or there are no avatar files, the fields go straight
            // out. Otherwise the avatar token chain runs first and carries request through to
            // submitInfo.
            if (avatarFileId != -1) {
                // 头像已上传，直接提交其他字段
                submitInfo(request, false)
            } else if (qiNiuTokens != null && qiNiuTokens!!.size > 0) {
                // 需要上传头像，先获取上传凭证
                editPresenter!!.submitAvatarFiles(
                    "scene=avatar&files=" + UrlUtils.encode(JsonUtils.toJson(qiNiuTokens)),
                    avatarFileName,
                    1,
                    request
                )
            } else {
                // 没有头像需要上传
                submitInfo(request, false)
            }
        } else if (id == R.id.ri || id == R.id.aa1) {
            // isShowCode false is passed to the picker, whose result returns under
            // REQUEST_PICK_COUNTRY.
            val countryIntent = Intent(getActivity(), PickActivity::class.java)
            countryIntent.putExtra("isShowCode", false)
            startActivityForResult(countryIntent, REQUEST_PICK_COUNTRY)
        } else if (id == R.id.a_s) {
            // 点击职业选择，跳转到填写页面的职业选择
            fillInIntent = Intent(getActivity(), FillInUserInfoActivity::class.java)
            // The first tap loads jobs, and onJobsLoaded opens the picker; later taps reuse the
            // cached selectJobsBean.
            fillInIntent!!.putExtra("fill_in_user_info_type", false)
            if (selectJobsBean == null) {
                editPresenter!!.loadJobList()
            } else {
                fillInIntent!!.putExtra("selectJobs", binding.tvOccupation.getText().toString())
                fillInIntent!!.putExtra("selectJobsBean", selectJobsBean!!)
                startActivityForResult(fillInIntent!!, REQUEST_SELECT_JOBS)
            }
        } else if (id == R.id.a9t) {
            val intent = Intent(getContext(), AvatarActivity::class.java)
            startActivityForResult(intent, REQUEST_AVATAR_PICK)
        }
    }

    /**
     * The bean from the intent is bound at once, then fresh user info and the album are requested;
     * the fresh response binds again and replaces userInfo.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (userInfo != null) {
            bindUserInfo(userInfo!!)
        }
        editPresenter!!.loadUserInfo()
        editPresenter!!.loadAlbum()
    }

    // 初始化沉浸式状态栏
    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .init()
    }

    // 绑定点击事件
    override fun initListener() {
        binding.ivAvatar.setOnClickListener(this)
        binding.tvAvatarTitle.setOnClickListener(this)
        // 职业选择点击事件
        binding.tvOccupation.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        // 修改昵称
        binding.etNickname.setOnClickListener(this)

        // 昵称输入过滤器，插入到已有过滤器之前
        binding.etNickname.setFilters(arrayOf<InputFilter>(com.alsavik.app.util.EmojiFilter()) + binding.etNickname.getFilters())
        // Each call prepends, so the final order is NicknameFilter, EmojiFilter, then the filters
        // the field already had.
        binding.etNickname.setFilters(arrayOf<InputFilter>(NicknameFilter) + binding.etNickname.getFilters())

        //控制字数
        addNicknameWatcher(binding.etNickname, 30, ResourceUtils.getString(getContext(), R.string.a5f))
    }

    // 初始化视图控件
    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题栏
        (binding.viewTitleBar.getRoot().getLayoutParams() as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        binding.viewTitleBar.tvTitle.setText(R.string.a5h)
        binding.viewTitleBar.tvTitle.setVisibility(View.VISIBLE)
        // Back taps are debounced for 1000 ms before finishing.
        binding.viewTitleBar.btnTitleBack.setOnClickListener(
            DebounceClickListener(binding.viewTitleBar.btnTitleBack, 1000
            ) { finish() })
        // 初始化用户信息数据
        userInfo = getIntent().getSerializableExtra("myUserBean") as MyUserBean?
        // 设置相册RecyclerView：4列网格布局
        binding.albumRecyclerView.setLayoutManager(GridLayoutManager(getContext(), 4))
        binding.albumRecyclerView.setAdapter(albumAdapter)
        // 添加间距装饰器
        val gridSpacingItemDecoration = SpaceItemDecoration().setSpace(ResourceUtils.dp2px(getContext(), 10f))
        binding.albumRecyclerView.addItemDecoration(gridSpacingItemDecoration)
        // 相册图片删除事件
        albumAdapter.setOnItemChildClickListener { adapter, view, position ->
            // 点击删除图标
            if (view.getId() == R.id.z8) {
                // Only saved images, with an id other than -1, can be deleted; a just-picked image
                // or the placeholder shows toast a3q instead.
                if (albumAdapter.data.get(position)!!.id != -1) {
                    editPresenter!!.deleteAlbumImage(albumAdapter.data.get(position)!!.id)
                } else {
                    ToastUtils2.showToast(getContext(), R.string.a3q)
                }
            }
        }
        // 相册图片点击事件
        albumAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (i == albumAdapter.data.size - 1 && StringUtils.isEmpty(albumAdapter.data.get(i)!!.image)) {
                pickAlbumImages()
            } else {
                val list = ArrayList<LocalMedia>()
                for (image in albumAdapter.data) {
                    if (image!!.image.isNullOrEmpty()) {
                        continue
                    }
                    val media = LocalMedia()
                    media.path = image!!.image
                    list.add(media)
                }
                ImagePreviewHelper.preview(this@EditInfoActivity, list, 2, i)
            }
        }
        // 预加载国家列表数据
        try {
            // Preloads the country list; IO or JSON errors are only printed, and the page carries
            // on.
            CountryBean.load(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // 清除昵称按钮点击事件
        binding.ivClearNickname.setOnClickListener{
            // Clears the nickname text in place; the length watcher and input filters stay
            // attached.
            binding.etNickname.text.clear()
        }
    }
}
