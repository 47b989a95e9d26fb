/*
 * Drives a fixed ten-row menu made of a search row, two section headers, and mode rows for
 * measuring and for map type. Each row is described by position-indexed arrays: TYPES picks the
 * layout, TITLES the text and ICONS the left drawable, and getCount comes from TYPES. The two
 * setters record the selected measure and map-type rows and rebind the list, and getView
 * highlights those rows. On API 21 and later, submitting the search field starts a GeocodeTask on
 * the hosting Map and closes the menu.
 */
package unnamed;

import android.content.Context;
import android.location.Geocoder;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import telveza.napne.wala.apps.jaminnapnewalaapps.Map;
import telveza.napne.wala.apps.jaminnapnewalaapps.R;

public final class MapMenuAdapter extends BaseAdapter {
  /**
   * View type codes returned by getItemViewType; LIST is the highest, so getViewTypeCount returns
   * LIST + 1.
   */
  private static final int SEARCH = 0, SECTION = 1, MODE = 2, DRAWER = 3, LIST = 4;

  /**
   * Entry 0 means no string and sits only at positions whose rows never read TITLES.
   */
  private static final int[] TITLES = {
      0,
      R.string.section_measure, R.string.units,
      R.string.measure_distance, R.string.measure_area, R.string.measure_elevation,
      R.string.section_mapview, R.string.mapview_normal, R.string.mapview_satellite, R.string.mapview_terrain,
      0
  };

  /**
   * A 0 entry leaves the row without a left icon.
   */
  private static final int[] ICONS = {
      0,
      0, R.drawable.ic_metric,
      R.drawable.ic_distance, R.drawable.ic_area, R.drawable.ic_elevation,
      0, R.drawable.ic_mapview_normal, R.drawable.ic_mapview_satellite, R.drawable.ic_mapview_terrain,
      0
  };

  private static final int[] TYPES = {
      SEARCH,
      SECTION, MODE,
      MODE, MODE, MODE,
      SECTION, MODE, MODE, MODE
  };

  private final LayoutInflater inflater;
  private final Map map;

  /**
   * Positions of the highlighted rows; both start at 0, the search row, so no mode row is
   * highlighted until a setter runs.
   */
  private int selectedMeasure, selectedMapView;

  /**
   * Height applied to LIST rows in getView.
   */
  public int emptyHeight;

  public MapMenuAdapter(Map map) {
    this.map = map;
    inflater = (LayoutInflater) map.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Maps a measure type to its row, e.g. AREA selects position 4, then invalidates so the
   * highlight moves.
   */
  public void setMeasureSelection(Map.MeasureType type) {
    switch (type) {
      case DISTANCE:
        selectedMeasure = 3;
        break;
      case AREA:
        selectedMeasure = 4;
        break;
      case ELEVATION:
        selectedMeasure = 5;
        break;
    }
    notifyDataSetInvalidated();
  }

  /**
   * Maps map-type codes 1 to 3 onto rows 7 to 9, e.g. 2 highlights the satellite row; any other
   * code keeps the previous selection but still invalidates.
   */
  public void setMapViewSelection(int type) {
    switch (type) {
      case 1:
        selectedMapView = 7;
        break;
      case 2:
        selectedMapView = 8;
        break;
      case 3:
        selectedMapView = 9;
        break;
    }
    notifyDataSetInvalidated();
  }

  @Override
  public int getCount() {
    return TYPES.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    return TYPES[position];
  }

  @Override
  public int getViewTypeCount() {
    return LIST + 1;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final int type = getItemViewType(position);
    final ViewHolder holder;
    if (type == SEARCH) {
      // Without a geocoder the search row becomes an empty placeholder, returned before the shared
      // binding below.
      if (!Geocoder.isPresent()) {
        return inflater.inflate(R.layout.listitem_empty, null);
      } else {
        // Older platforms get a plain search item instead of an inline search field
        if (Build.VERSION.SDK_INT < 21) {
          if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listitem_item, null);
            holder.text = view.findViewById(R.id.item);
            view.setTag(holder);
          } else
            holder = (ViewHolder) view.getTag();

          holder.text.setText(android.R.string.search_go);
          holder.text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
          return view;
        } else {
          view = inflater.inflate(R.layout.listitem_edittext, null);
          final EditText editText = view.findViewById(R.id.search);
          editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              // A null event comes from an IME action; for a hardware key only the key-down starts
              // a search, and the event is consumed either way.
              if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                new GeocodeTask(map).execute(v.getText().toString());
                InputMethodManager inputManager =
                    (InputMethodManager) map.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager
                    .hideSoftInputFromWindow(map.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                map.closeMenu();
              }
              return true;
            }
          });

          return view;
        }
      }
    } else if (type == LIST) {
      if (view == null) {
        holder = new ViewHolder();
        view = inflater.inflate(R.layout.listitem_empty, null);
        holder.text = view.findViewById(R.id.empty);
        view.setTag(holder);
      } else
        holder = (ViewHolder) view.getTag();

      // LIST rows carry no text; only their height is set.
      holder.text.setHeight(emptyHeight);
      return view;
    } else {
      if (view == null) {
        holder = new ViewHolder();
        switch (type) {
          case SECTION:
            view = inflater.inflate(R.layout.listitem_separator, null);
            holder.text = view.findViewById(R.id.separator);
            break;
          case MODE:
            view = inflater.inflate(R.layout.listitem_item, null);
            holder.text = view.findViewById(R.id.item);
            break;
          case DRAWER:
            view = inflater.inflate(R.layout.listitem_small_item, null);
            holder.text = view.findViewById(R.id.smallitem);
            break;
        }
        view.setTag(holder);
      } else
        holder = (ViewHolder) view.getTag();
    }

    // Only SECTION, MODE and DRAWER rows reach this point, since SEARCH and LIST return earlier.
    holder.text.setText(TITLES[position]);
    holder.text.setCompoundDrawablesWithIntrinsicBounds(ICONS[position], 0, 0, 0);

    // A MODE row is highlighted when its position matches either selection, e.g. position 8 after
    // setMapViewSelection(2); the units row at position 2 never matches.
    if (type == MODE)
      holder.text.setBackgroundResource(
          position == selectedMeasure || position == selectedMapView ? R.drawable.background_selected
              : R.drawable.background_normal);

    return view;
  }

  public static final class ViewHolder {
    public TextView text;
  }
}
