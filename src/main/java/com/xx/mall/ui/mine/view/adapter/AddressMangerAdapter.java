/*
 * Binds each saved address to an item_address row and hands every row action off through EventBus
 * rather than handling it here. Each action posts an AddressEditEvent with an action code and the
 * row's adapter position: 0 from the default checkbox, 2 from the edit icon, 3 from the delete
 * icon.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.AddressEditEvent;
import com.xx.mall.model.AddressBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressMangerAdapter extends BaseQuickAdapter<AddressBean.Address, BaseViewHolder> {


    public AddressMangerAdapter(List<AddressBean.Address> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBean.Address item) {
        holder.setText(R.id.tv_name_or_phone, item.getName() + "   " + item.getPhone());
        holder.setText(R.id.tv_address, item.getCity() + item.getAddressDetail());
        CheckBox cb = holder.getView(R.id.cb_def);
        // A recycled row still holds its previous bind's listener, which setChecked would fire.
        cb.setOnCheckedChangeListener(null);
        // Only getIsDefault() == 1 checks the box; any other value leaves it unchecked.
        cb.setChecked(item.getIsDefault() == 1);
        // Fires on both checking and unchecking; isChecked is not forwarded, so the subscriber
        // receives only the code and position.
        cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition is read when the event fires, not at bind time, so it follows
                // row moves; a detached row reports RecyclerView.NO_POSITION.
                EventBus.getDefault().post(new AddressEditEvent(0, holder.getAdapterPosition()));
            }
        });

        holder.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddressEditEvent(2, holder.getAdapterPosition()));
            }
        });
        holder.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddressEditEvent(3, holder.getAdapterPosition()));
            }
        });
    }
}
