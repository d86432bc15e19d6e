/*
 * Adapter for a list of titled sections, one per map entry, each holding a nested grid of
 * CourseElementAdapter cells. setList copies keys into sa and values into list in the map's
 * iteration order, which keeps the two aligned by index. A click in a nested grid reaches
 * ListItemClickListener with the outer row position and the inner cell position.
 */
package com.belterix.cloudclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.ui.MyGridView;
import com.belterix.cloudclassroomtcr.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CourseListAdapter extends BaseAdapter {
	List<List<CourseElement>> list = new ArrayList<List<CourseElement>>();
    List<String> sa=new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	public CourseElementAdapter applyGridAdapter;
	ListItemClickListener listener = null;
	public CourseListAdapter(Context context,Map<String,List<CourseElement>> map) {
		this.context = context;
		setList(map);
		inflater = (LayoutInflater) (context)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
    @SuppressWarnings("unchecked")
    public void setList(Map<String,List<CourseElement>> maplist){
        // A null or empty map leaves the previous sections in place. setList never calls
        // notifyDataSetChanged itself.
        if(maplist==null||maplist.isEmpty()){
            return;
        }
        sa.clear();
        list.clear();
        Iterator it = maplist.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry e = (Map.Entry)it.next();
            sa.add((String) e.getKey());
            list.add((List<CourseElement>) e.getValue());
        }

    }
	@Override
	public int getCount() {
        // Counts titles only, since setList fills list to the same length in the same loop.
        return sa.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.layout_course_list_item, null);
		}
		TextView tv_course_title = (TextView) view
				.findViewById(R.id.tv_course_title);
		MyGridView course_list_item_grid = (MyGridView) view
				.findViewById(R.id.course_list_item_grid);
		tv_course_title.setText(sa.get(position));
		// A new inner adapter is made on every getView call, even for a recycled row, so
		// applyGridAdapter ends up holding the adapter of the last row drawn.
		applyGridAdapter = new CourseElementAdapter(context,
				list.get(position));
		course_list_item_grid.setAdapter(applyGridAdapter);
		applyGridAdapter.setOnItemClickListener(new CourseElementAdapter.ItemClickListener() {

			@Override
			public void onItemClick(int position2, View v, Object data) {
				// The listener is called directly, so setOnListItemClickListener must have been
				// called before any cell is clicked.
				listener.onItemClick(position, position2, v, data);
			}
		});
		return view;

	}

    public interface ListItemClickListener {
		void onItemClick(int position_out, int position_in, View v, Object data);
	}

	public void setOnListItemClickListener(ListItemClickListener listener) {
		this.listener = listener;
	}

}
