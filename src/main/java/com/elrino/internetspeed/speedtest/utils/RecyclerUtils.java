/*
 * Sets up a RecyclerView with a grid, horizontal or vertical list layout and attaches the adapter.
 * Each method returns without touching the view when the adapter or the context is null. The
 * adapter is attached last, after the layout manager is in place. Nested scrolling is turned off
 * in every case, so the list does not take part in nested scrolling with an enclosing scroll
 * parent.
 */
package com.elrino.internetspeed.speedtest.utils;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerUtils {
    public static void initRecyclerViewGridLayoutManager(RecyclerView mRecyclerView, RecyclerView.Adapter adapter, int gridLayout) {
        if (adapter == null) return;
        // Uses the view's own context. gridLayout is the span count, so 3 gives three columns in a
        // vertical grid.
        if (mRecyclerView.getContext() == null) return;
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), gridLayout));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    public static void initRecyclerViewHorizontalLayout(Context context, RecyclerView mRecyclerView, RecyclerView.Adapter adapter) {
        // Defaults fixed size to false, so item changes may resize the view.
        initRecyclerViewHorizontalLayout(context, mRecyclerView, adapter, false);
    }

    public static void initRecyclerViewLinearLayout(Context context, RecyclerView mRecyclerView, RecyclerView.Adapter adapter) {
        initRecyclerViewLinearLayout(context, mRecyclerView, adapter, false);
    }

    public static void initRecyclerViewHorizontalLayout(Context context, RecyclerView mRecyclerView, RecyclerView.Adapter adapter, boolean isFixedSize) {
        if (adapter == null) return;
        if (context == null) return;
        mRecyclerView.setHasFixedSize(isFixedSize);
        // Unlike the linear and grid setups, this one sets no item animator.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    public static void initRecyclerViewLinearLayout(Context context, RecyclerView mRecyclerView, RecyclerView.Adapter adapter, boolean isFixedSize) {
        if (adapter == null) return;
        if (context == null) return;
        mRecyclerView.setHasFixedSize(isFixedSize);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

}
