/*
 * Turns a list of takeout order menu lines into list rows showing dish name, portion count and
 * price. Each row view keeps a ViewHolder in its tag, so a recycled row skips the findViewById
 * lookups.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.TakeoutOrderMenuListModel;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;
import java.util.List;

public class TakeoutMenuAdapter extends BaseAdapter {

    private Context context;
    private List<TakeoutOrderMenuListModel> menuModels;
    /**
     * The pattern groups integer digits by three and keeps at most two fraction digits with no
     * trailing zeros, so 1234.5 formats as "1,234.5" and 12.0 as "12".
     */
    private DecimalFormat priceFormat = new DecimalFormat("####,###,###.##");
    
    public TakeoutMenuAdapter(Context context, List<TakeoutOrderMenuListModel> menuModels) {
        this.context = context;
        this.menuModels = menuModels;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return (menuModels == null) ? 0 : menuModels.size();
    }

    @Override
    public Object getItem(int position) {
        return menuModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_takeoutdetil, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            holder.countView = (TextView) convertView.findViewById(R.id.text_count);
            holder.priceView = (TextView) convertView.findViewById(R.id.text_money);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TakeoutOrderMenuListModel model = menuModels.get(position);
        holder.nameView.setText(model.menuName);
        // A zero count leaves the count cell blank; otherwise a count of 2 is shown as "2份".
        if(model.count == 0){
        	holder.countView.setText("");
        }else{
        	holder.countView.setText(model.count+"份");
        }
        
        String stringPrice = model.price;
        // The price is held as a string and must parse as a number, since parseDouble throws
        // NumberFormatException for null or non-numeric text.
        double price = Double.parseDouble(stringPrice);
        holder.priceView.setText(priceFormat.format(price)+"元");
        return convertView;
    }
    
    class ViewHolder {
        TextView nameView;
        TextView countView;
        TextView priceView;
    }
    
}
