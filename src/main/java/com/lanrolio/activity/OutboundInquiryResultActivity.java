/*
 * Shows the result of an outbound inquiry passed in through the intent: a header above an
 * expandable list carries summary counts and money totals, and each group of the list is one
 * vehicle claim record. initView builds the title bar, attaches the header and looks up its text
 * views; initData then reads the model, fills the header, hands the claim records to
 * CarClaimAdapter and expands every group. Inside each group the adapter lays out one header row,
 * one row per claim detail and one footer row with the record's totals. Money values are divided
 * by 100 and shown with two decimals.
 */
package com.lanrolio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanrolio.R;
import com.lanrolio.model.OutboundInquiryResultModel;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.activity.BaseActivity;

import java.math.BigDecimal;
import java.util.List;

public class OutboundInquiryResultActivity extends BaseActivity {

    private ExpandableListView claimsListView;

    private TextView inquiryTimeTv;//询价时间
    private TextView claimCountTv;//	理赔次数
    private TextView claimMoneyTv;//	理赔总金额
    private TextView repairMoneyTv;//	维保总金额
    private TextView repairCountTv;// 	维保次数
    private TextView renewMoneyTv;//	出险续年金额
    private TextView renewCountTv;//	出险续年记录

    /**
     * Set from the intent in initData; the adapter is built from its record list.
     */
    private OutboundInquiryResultModel resultModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_outbound_inquiry_result;
    }

    @Override
    public void initView() {
        // The left image is the back arrow; its clicks reach onClick through the binding on
        // left_iv, which finishes the activity.
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back)
                .setTitle(R.string.outbound_inquiry_result)
                .build();

        claimsListView = findViewById(R.id.exlv_insurance_claims);
        View header = getLayoutInflater()
                .inflate(R.layout.head_outbound_inquiry_result, null);
        // The header is added here, before initData calls setAdapter; older platform versions
        // reject addHeaderView once an adapter is set. It scrolls with the list rather than
        // staying fixed.
        claimsListView.addHeaderView(header);
        inquiryTimeTv = header.findViewById(R.id.inquiry_time_tv);
        claimCountTv = header.findViewById(R.id.claim_count_tv);
        claimMoneyTv = header.findViewById(R.id.claim_money_tv);
        repairMoneyTv = header.findViewById(R.id.repair_money_tv);
        repairCountTv = header.findViewById(R.id.repair_count_tv);
        renewMoneyTv = header.findViewById(R.id.renew_money_tv);
        renewCountTv = header.findViewById(R.id.renew_count_tv);
    }

    @Override
    public void initData() {
        // Precondition: the starter must put a non-null OutboundInquiryResultModel under
        // "extra:bean" with summary data and a record list, since both are dereferenced below
        // without checks. The views used here must already have been looked up by initView.
        resultModel = (OutboundInquiryResultModel) getIntent().getSerializableExtra("extra:bean");

        inquiryTimeTv.setText("");

        OutboundInquiryResultModel.SummaryDataBean summaryData = resultModel.getSummaryData();
        // Each money field is divided by 100 to two decimals, rounding half up: a raw value of
        // 12345 shows as 123.45 and 5 shows as 0.05.
        BigDecimal hundred = new BigDecimal(100);
        // The + "" turns the count into text; were the count an int, passing it bare to setText
        // would make it a string resource id instead.
        claimCountTv.setText(summaryData.getClaimCount() + "");
        claimMoneyTv.setText("" + (new BigDecimal(summaryData.getClaimMoney()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
        repairMoneyTv.setText("" + (new BigDecimal(summaryData.getRepairMoney()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
        repairCountTv.setText("" + summaryData.getRepairCount());
        renewMoneyTv.setText("" + (new BigDecimal(summaryData.getRenewMoney()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
        renewCountTv.setText(summaryData.getRenewCount() + "");

        List<OutboundInquiryResultModel.CarClaimRecordsBean> list = resultModel.getCarClaimRecords();
        // The adapter keeps this same list and reads it by position on every layout pass.
        CarClaimAdapter adapter = new CarClaimAdapter(list);
        claimsListView.setAdapter(adapter);
        // Expands every group once the adapter is set, so all claim details are visible at start;
        // expandGroup takes group positions, which the list header does not shift.
        for (int i = 0; i < list.size(); i ++) {
            claimsListView.expandGroup(i);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Only the back image is handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    /**
     * Maps each record to a group; a group's children are not stored but derived from the record's
     * claim details plus a fixed header row and footer row.
     */
    public class CarClaimAdapter extends BaseExpandableListAdapter {

        List<OutboundInquiryResultModel.CarClaimRecordsBean> records;

        public CarClaimAdapter(List<OutboundInquiryResultModel.CarClaimRecordsBean> records) {
            this.records = records;
        }

        @Override
        public int getGroupCount() {
            // One group per record; an empty list leaves only the summary header visible.
            return records.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Example: 3 claim details give 5 children, position 0 the header, 1 to 3 details 0 to
            // 2, and 4 the footer; a record with no details still gets header and footer. This
            // count must agree with getChildType, which places the footer at size + 1.
            return records.get(groupPosition).getClaimDetails().size() + 2;//一个头一个尾。
        }

        /**
         * getGroup and getChild return null and all ids are 0; the view methods read records by
         * position directly, and hasStableIds returning false tells the list not to rely on these
         * ids.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
            ClaimGroupHolder holder;
            // A null view means nothing to recycle: inflate the row and cache its text views in a
            // holder kept as the tag; a recycled row reuses that holder.
            if (view == null) {
                holder = new ClaimGroupHolder();
                view = getLayoutInflater().inflate(R.layout.item_insurance_claims_record, parent, false);
                holder.licenseNoTv = view.findViewById(R.id.tv_licenseNo);
                holder.dangerTimeTv = view.findViewById(R.id.tv_dangerTime);
                view.setTag(holder);
            } else {
                holder = (ClaimGroupHolder) view.getTag();
            }

            // Text is set on every call because a recycled row may still show another record.
            OutboundInquiryResultModel.CarClaimRecordsBean recordBean = records.get(groupPosition);
            holder.licenseNoTv.setText(recordBean.getLicenseNo());
            holder.dangerTimeTv.setText(recordBean.getDangerTime());

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are display rows only and cannot be selected.
            return false;
        }

        /**
         * Type values must stay within 0 to getChildTypeCount() - 1, since the list uses them to
         * index its per-type pools of recycled rows.
         */
        final int TYPE_HEADER = 0;
        final int TYPE_ITEM = 1;
        final int TYPE_FOOTER = 2;

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            if (childPosition == 0) {//第一个是header
                return TYPE_HEADER;
            } else if (childPosition == records.get(groupPosition).getClaimDetails().size() + 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getChildTypeCount() {
            // Three types: header, item and footer.
            return 3;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
            // The type is worked out once so the inflate branch, the recycle branch and the fill
            // step below all agree on the row kind.
            int type = getChildType(groupPosition, childPosition);
            ClaimHeaderHolder headerHolder = null;
            ClaimItemHolder itemHolder = null;
            ClaimFooterHolder footerHolder = null;
            if (null == view) {
                switch (type) {
                    case TYPE_HEADER:
                        view = getLayoutInflater()
                                .inflate(R.layout.item_insurance_claims_details_header, parent, false);
                        headerHolder = new ClaimHeaderHolder();
                        headerHolder.contentTv = view.findViewById(R.id.tv_content);
                        headerHolder.typeTv = view.findViewById(R.id.tv_type);
                        headerHolder.amountTv = view.findViewById(R.id.tv_amount);
                        view.setTag(headerHolder);
                        break;

                    case TYPE_ITEM:
                        view = getLayoutInflater()
                                .inflate(R.layout.item_insurance_claims_details, parent, false);
                        itemHolder = new ClaimItemHolder();
                        itemHolder.nameTv = view.findViewById(R.id.tv_name);
                        itemHolder.itemTypeTv = view.findViewById(R.id.tv_type);
                        itemHolder.itemAmountTv = view.findViewById(R.id.tv_amount);
                        view.setTag(itemHolder);
                        break;

                    case TYPE_FOOTER:
                        view = getLayoutInflater()
                                .inflate(R.layout.item_insurance_claims_details_footer, parent, false);
                        footerHolder = new ClaimFooterHolder();
                        footerHolder.vehicleModelTv = view.findViewById(R.id.tv_vehicleMode);
                        footerHolder.damageMoneyTv = view.findViewById(R.id.tv_damageMoney);
                        footerHolder.repairAmountTv = view.findViewById(R.id.tv_repairAmount);
                        footerHolder.renewalAmountTv = view.findViewById(R.id.tv_renewalAmount);
                        footerHolder.otherAmountTv = view.findViewById(R.id.tv_otherAmount);
                        view.setTag(footerHolder);
                        break;
                }
            } else {
                // The list only hands back a recycled view of the same child type, so each tag
                // cast matches the type computed above.
                switch (type) {
                    case TYPE_HEADER:
                        headerHolder = (ClaimHeaderHolder) view.getTag();
                        break;

                    case TYPE_ITEM:
                        itemHolder = (ClaimItemHolder) view.getTag();
                        break;

                    case TYPE_FOOTER:
                        footerHolder = (ClaimFooterHolder) view.getTag();
                        break;
                }
            }

            // Only item and footer rows are filled here; the header row shows the texts its layout
            // was inflated with.
            BigDecimal hundred = new BigDecimal(100);
            switch (type) {
                case TYPE_ITEM:
                    // childPosition - 1 skips the header row: child 1 reads detail 0.
                    OutboundInquiryResultModel.CarClaimRecordsBean.ClaimDetailsBean itemBean = records.get(groupPosition).getClaimDetails().get(childPosition - 1);
                    itemHolder.nameTv.setText(itemBean.getItemName());
                    itemHolder.itemTypeTv.setText(itemBean.getItemType());
                    // The item amount follows the same rule as the summary: divided by 100, two
                    // decimals, half up.
                    itemHolder.itemAmountTv.setText((new BigDecimal(itemBean.getItemAmount()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)) + "");
                    break;

                case TYPE_FOOTER:
                    // The footer reads record-level totals from the group's record, not from its
                    // details.
                    OutboundInquiryResultModel.CarClaimRecordsBean footerBean = records.get(groupPosition);
                    footerHolder.vehicleModelTv.setText(footerBean.getVehicleModel());
                    footerHolder.damageMoneyTv.setText("" + (new BigDecimal(footerBean.getDamageMoney()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
                    footerHolder.repairAmountTv.setText("" + (new BigDecimal(footerBean.getRepairAmount()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
                    footerHolder.renewalAmountTv.setText("" + (new BigDecimal(footerBean.getRenewalAmount()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
                    footerHolder.otherAmountTv.setText("" + (new BigDecimal(footerBean.getOtherAmount()).divide(hundred, 2, BigDecimal.ROUND_HALF_UP)));
                    break;
            }

            return view;
        }

        /**
         * Holders keep each row's looked-up views so a recycled row skips the findViewById calls.
         */
        class ClaimGroupHolder {
            TextView licenseNoTv;//车牌号
            TextView dangerTimeTv;//出险时间
        }

        class ClaimHeaderHolder {
            TextView contentTv;//内容
            TextView typeTv;// 类型
            TextView amountTv;//	金额
        }

        class ClaimItemHolder {
            TextView nameTv;// 名称
            TextView itemTypeTv;// 类型
            TextView itemAmountTv;// 	金额
        }

        class ClaimFooterHolder {
            TextView vehicleModelTv;// 车型
            TextView damageMoneyTv;// 定损
            TextView repairAmountTv;// 维修
            TextView renewalAmountTv;//续年
            TextView otherAmountTv;//其他
        }
    }
}
