/*
 * Base adapter for the banner carousel: each page is inflated from one shared layout and wrapped
 * in a BannerViewHolder, and subclasses bind items of type T.
 */
package app.banner;

import android.view.View;
import android.view.ViewGroup;

import app.alsavik.alsavik.R;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图抽象类
 */
public abstract class BaseBannerAdapter<T> extends BannerAdapter<T, BannerViewHolder> {

    public BaseBannerAdapter(List<T> list) {
        super(list);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.bp, null);
        // Inflating with a null parent leaves the root view without layout params, so they are set
        // here to make each page fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }
}
