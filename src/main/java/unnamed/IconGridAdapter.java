/*
 * Feeds a grid with one cell per label, each showing the label text and the icon resource at the
 * same index of a parallel list; the cell count comes from the labels list alone.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import telveza.napne.wala.apps.jaminnapnewalaapps.R;

import java.util.ArrayList;

public final class IconGridAdapter extends BaseAdapter {
  private ArrayList<String> labels;
  private ArrayList<Integer> icons;
  private Activity activity;

  public IconGridAdapter(Activity activity, ArrayList<String> labels, ArrayList<Integer> icons) {
    this.labels = labels;
    this.icons = icons;
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // Icons must hold at least as many entries as labels, or getView fails with an index error.
    return labels.size();
  }

  @Override
  public Object getItem(int position) {
    return labels.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Every item reports id 0.
    return 0;
  }

  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    LayoutInflater inflater = activity.getLayoutInflater();


      ViewHolder viewHolder = new ViewHolder();
      // A new row is inflated on each call, whether or not a view was passed in.
      view = inflater.inflate(R.layout.gridview_row, null);

      viewHolder.label = view.findViewById(R.id.textView1);
      viewHolder.icon = view.findViewById(R.id.imageView1);
      view.setTag(viewHolder);
      viewHolder.label.setText(labels.get(position));
      viewHolder.icon.setImageResource(icons.get(position));
    return view;
  }

  //ViewHolder for row objects
  public static final class ViewHolder {
    public TextView label;
    public ImageView icon;
  }
}
