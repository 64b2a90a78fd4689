/*
 * Turns a ViewPager into a carousel. bind sets side padding so neighbouring pages show at the
 * edges, installs a transformer that shrinks pages by their distance from the centre, and sets a
 * FragmentStatePagerAdapter that builds one CardFragment per data item. Each CardFragment keeps
 * the CardAdapter, its item and its position in its arguments Bundle, and asks the adapter for its
 * view in onCreateView. bind needs a FragmentManager, and every item must be Serializable.
 */
package com.lanrolio.widget.cardslideview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片式 ViewPager：当前卡片居中，左右露出缩小的相邻卡片；每张卡片是一个 Fragment，视图由 CardAdapter 生成。
 */
public class CardViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.9f;

    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 数据项经 Bundle 交给卡片 Fragment，须为 Serializable。 */
    public <T> void bind(FragmentManager fm, final CardAdapter<T> handler, final List<T> data) {
        // Side padding is 40dp. With clipToPadding off, pages are laid out inside the padding but
        // drawn across it, which exposes the neighbours.
        int side = (int) (40 * getResources().getDisplayMetrics().density);
        setClipToPadding(false);
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        // The gap between pages is a quarter of the side padding, 10dp.
        setPageMargin(side / 4);
        // Two pages on each side are kept alive, so the visible neighbours already exist.
        setOffscreenPageLimit(2);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                // Position is measured from the padded left edge, so the centred page gets
                // paddingLeft / clientWidth rather than 0, and subtracting it re-centres. A 1080px
                // pager at density 3 has 120px padding and an 840px client width, giving an offset
                // of 120 / 840 ≈ 0.143.
                float offset = position - (clientWidth > 0 ? (float) getPaddingLeft() / clientWidth : 0);
                // Scale falls linearly from 1 at the centre to 0.9 one page away, and stays at 0.9
                // beyond that.
                float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(offset));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                // The cast throws ClassCastException for an item that is not Serializable.
                return CardFragment.newInstance(handler, (Serializable) data.get(position), position);
            }

            @Override
            public int getCount() {
                return data.size();
            }
        });
    }

    public static class CardFragment extends Fragment {

        static CardFragment newInstance(CardAdapter<?> handler, Serializable data, int position) {
            Bundle args = new Bundle();
            // Fragment arguments survive recreation of the fragment, so the adapter, item and
            // position are kept there rather than in fields.
            args.putSerializable("adapter", handler);
            args.putSerializable("data", data);
            args.putInt("position", position);
            CardFragment fragment = new CardFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            Bundle args = getArguments();
            CardAdapter<Object> handler = (CardAdapter<Object>) args.getSerializable("adapter");
            // viewType is always 0 here.
            return handler.onBind(getContext(), args.getSerializable("data"), args.getInt("position"), 0);
        }
    }
}
