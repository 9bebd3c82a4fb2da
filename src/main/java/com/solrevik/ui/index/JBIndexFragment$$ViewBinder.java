/*
 * Looks up the required R.id.list view in the source and assigns it to the target's mRecyclerView
 * on bind, clearing that field again on unbind.
 */
package com.solrevik.ui.index;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevik.R;

public class JBIndexFragment$$ViewBinder<T extends JBIndexFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
