/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up three views and stores
 * them in the fragment's fields. It then looks up fourteen tappable rows, keeps each one in a
 * private field, and gives each a listener that passes the tapped view to the fragment's single
 * onClick method, which tells the rows apart by that view. unbind undoes both steps. It must be
 * called once, after the constructor; a second call throws.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrolio.R;
import com.lanrolio.widget.ScrollViewExtend;

/**
 * Keeps the fragment and the listener-bearing views only so that unbind can reach them later. The
 * three plain views need no copy here because unbind clears them through target.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null in unbind; a null value here is how unbind detects a
     * repeated call.
     */
    private HomeFragment target;

    /**
     * Each of these fourteen references exists so that unbind can detach the listener set on it;
     * nothing else in this class reads them.
     */
    private View addcarSourceView;
    private View mycarSourceView;
    private View peersSourceView;
    private View contractInfoView;
    private View myClientView;
    private View carDirectoryView;
    private View exposureTableView;
    private View rankView;
    private View thematicShareView;
    private View oneclickRefreshView;
    private View violateInquiryView;
    private View vinInquiryView;
    private View maintenanceInquiryView;
    private View outboundInquiryView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable row before its reference is copied into the
        // matching field.
        View view;
        // findRequiredViewAsType also checks the widget class, so an id bound to a different
        // widget type fails at bind time rather than on the first use of mParentRl.
        target.mParentRl = Utils.findRequiredViewAsType(source, R.id.parent_rl, "field 'mParentRl'", RelativeLayout.class);
        target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBGABanner'", BGABanner.class);
        target.mHomeSv = Utils.findRequiredViewAsType(source, R.id.home_sv, "field 'mHomeSv'", ScrollViewExtend.class);
        view = Utils.findRequiredView(source, R.id.addcar_source_ll, "method 'onClick'");
        addcarSourceView = view;
        // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
        // clicks after the previous one, so a fast double tap acts once. The view passed on lets
        // onClick switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mycar_source_ll, "method 'onClick'");
        mycarSourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.peers_source_ll, "method 'onClick'");
        peersSourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.contract_info_ll, "method 'onClick'");
        contractInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_client_ll, "method 'onClick'");
        myClientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_directory_ll, "method 'onClick'");
        carDirectoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exposure_table_ll, "method 'onClick'");
        exposureTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rank_ll, "method 'onClick'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.thematic_share_ll, "method 'onClick'");
        thematicShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.oneclick_refresh_ll, "method 'onClick'");
        oneclickRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.violate_inquiry_ll, "method 'onClick'");
        violateInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vin_inquiry_ll, "method 'onClick'");
        vinInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.maintenance_inquiry, "method 'onClick'");
        maintenanceInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.outbound_inquiry_ll, "method 'onClick'");
        outboundInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the fragment's view fields and detaches every listener, because each anonymous
     * listener holds target and would otherwise keep the released fragment reachable from its
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
         // target is cleared before the other fields so that any later call hits the guard above.
         this.target = null;
        target.mParentRl = null;
        target.mBGABanner = null;
        target.mHomeSv = null;

        // The listener is set to null before the reference is dropped; dropping only the reference
        // would leave the view still calling into the fragment.
        addcarSourceView.setOnClickListener(null);
        addcarSourceView = null;
        mycarSourceView.setOnClickListener(null);
        mycarSourceView = null;
        peersSourceView.setOnClickListener(null);
        peersSourceView = null;
        contractInfoView.setOnClickListener(null);
        contractInfoView = null;
        myClientView.setOnClickListener(null);
        myClientView = null;
        carDirectoryView.setOnClickListener(null);
        carDirectoryView = null;
        exposureTableView.setOnClickListener(null);
        exposureTableView = null;
        rankView.setOnClickListener(null);
        rankView = null;
        thematicShareView.setOnClickListener(null);
        thematicShareView = null;
        oneclickRefreshView.setOnClickListener(null);
        oneclickRefreshView = null;
        violateInquiryView.setOnClickListener(null);
        violateInquiryView = null;
        vinInquiryView.setOnClickListener(null);
        vinInquiryView = null;
        maintenanceInquiryView.setOnClickListener(null);
        maintenanceInquiryView = null;
        outboundInquiryView.setOnClickListener(null);
        outboundInquiryView = null;
    }
}
