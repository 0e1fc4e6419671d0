/*
 * Lists notices in item_message rows with an unread marker and marks a notice read when its card
 * is tapped. The tap hides the marker at once and posts SetMessageReadEvent with the item's
 * relationId. The item's status is not changed here, so a later rebind shows the marker again from
 * getStatus until the list data is updated.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.SetMessageReadEvent;
import com.xx.mall.model.MessageBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.Message, BaseViewHolder> {
    public MessageAdapter( List<MessageBean.Message> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean.Message item) {
        // Status 0 shows the view_read marker; any other status hides it.
        holder.setGone(R.id.view_read,item.getStatus()==0);
        holder.setText(R.id.tv_msg_title,item.getNotice().getTitle());
        holder.setText(R.id.tv_msg_content,item.getNotice().getContent());
        holder.setText(R.id.tv_msg_time,item.getNotice().getCreateTime());

        CardView cv=holder.getView(R.id.card_msg);
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding first updates the row without waiting on any subscriber.
                holder.setGone(R.id.view_read,false);
                EventBus.getDefault().post(new SetMessageReadEvent(item.getRelationId()));
            }
        });
    }
}
