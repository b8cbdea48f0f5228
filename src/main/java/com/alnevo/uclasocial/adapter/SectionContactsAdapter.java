/*
 * Merges several child adapters into one list, either as a flat run of their rows or as sections
 * that each start with a caption header row. Each positional method (getCount, getItem,
 * getItemViewType, getView) first checks whether any section's adapter is empty. That single check
 * picks the layout: if one is empty, the child rows follow each other with no headers; otherwise
 * each non-empty section adds one header row plus its own rows. All four methods must agree on
 * this mapping, because the list view calls getCount and then getItemViewType and getView for each
 * position. View type 0 is the header, and each section's own types follow it at an offset.
 */
package com.alnevo.uclasocial.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows several adapters as sections, each with a header.
 * Headers are only shown when no section is empty.
 */
public class SectionContactsAdapter extends BaseAdapter {
	public final static String	TAG	= "SectionedAdapter";

	/**
	 * Section order here is display order, and each child adapter's count is read again on every
	 * call rather than cached.
	 */
	private List<Section>		sections = new ArrayList<Section>();
	/**
	 * View type 0 is reserved for headers in both layouts, so child types start at 1.
	 */
	private static int			TYPE_SECTION_HEADER	= 0;
	private Context mContext;

	public SectionContactsAdapter(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * Unlike the remove and clear methods, neither addSection overload calls notifyDataSetChanged.
	 */
	public void addSection(String caption, Adapter adapter) {
		sections.add(new Section(caption, adapter));
	}

	public void addSection(int position, String caption, Adapter adapter) {
		sections.add(position, new Section(caption, adapter));
	}

	public void removeSection(int position) {
		sections.remove(position);
		notifyDataSetChanged();
	}

	public void removeSection(Object section) {
		sections.remove(section);
		notifyDataSetChanged();
	}

	public void clearSection(){
		sections.clear();
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		int temp;
		// Despite its name, this becomes true when at least one section is empty, which switches
		// to the headerless layout.
		boolean isAllEmpty = false;

		for (Section section : sections) {
			if (section.adapter.getCount() == 0) {
				isAllEmpty = true;
				break;
			}
		}

		// In the flat layout the loop subtracts each section's count until the position falls
		// inside one; with counts 2 and 0, position 1 returns item 1 of the first section.
		if (isAllEmpty) {
			for (Section section : sections) {
				temp = section.adapter.getCount();
				if (position < temp)
					return (section.adapter.getItem(position));

				position -= temp;
			}
		} else {
			// In the sectioned layout each section spans count+1 rows. With sections of 2 and 3
			// items, position 4 passes the first section's 3 rows and becomes 1, which is past the
			// second header and gives that section's item 0.
			for (Section section : sections) {
				if (section.adapter.getCount() == 0) {
					continue;
				} else {
					if (position == 0) {
						// A header row returns the Section object itself, not a child item.
						return (section);
					} else {
						temp = section.adapter.getCount() + 1;

						if (position < temp) {
							return (section.adapter.getItem(position - 1));
						}
						position -= temp;
					}
				}
			}
		}
		// Reached when the position is at or past getCount.
		return null;
	}

	@Override
	public int getCount() {
		boolean isAllEmpty = false;
		int average = 0;

		for (Section section : sections) {
			if (section.adapter.getCount() == 0) {
				isAllEmpty = true;
				break;
			}
		}

		// With counts 2 and 3 the sectioned total is 3+4=7; with counts 2 and 0 the flat total is
		// 2.
		for (Section section : sections) {
			if (isAllEmpty) {
				average += section.adapter.getCount();
			} else {
				if (section.adapter.getCount() != 0) {
					average += section.adapter.getCount() + 1;
				}
			}
		}
		return (average);
	}

	@Override
	public int getViewTypeCount() {
		// Starts at 1 for the header type, and empty sections add nothing, which matches how
		// getItemViewType moves its offset.
		int total = 1;

		for (Section section : sections) {
			if (section.adapter.getCount() != 0)
				total += section.adapter.getViewTypeCount();
		}
		return (total);
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = TYPE_SECTION_HEADER + 1;
		int temp;
		boolean isAllEmpty = false;

		for (Section section : sections) {
			if (section.adapter.getCount() == 0) {
				isAllEmpty = true;
				break;
			}
		}

		// The offset grows by each passed non-empty section's type count, so child types never
		// collide across sections; two sections with one type each map to types 1 and 2.
		if (isAllEmpty) {
			for (Section section : sections) {
				temp = section.adapter.getCount();
				if (position < temp) {
					return (typeOffset + section.adapter.getItemViewType(position));
				}
				position -= temp;
				if (temp != 0)
					typeOffset += section.adapter.getViewTypeCount();
			}
		} else {
			for (Section section : sections) {
				if (section.adapter.getCount() == 0)
					continue;
				else {
					if (position == 0) {
						return (TYPE_SECTION_HEADER);
					} else {
						temp = section.adapter.getCount() + 1;
						if (position < temp)
							return (typeOffset + section.adapter.getItemViewType(position - 1));

						position -= temp;
						typeOffset += section.adapter.getViewTypeCount();
					}
				}
			}
		}

		// Returned for a position beyond the last row.
		return (-1);
	}

	public boolean areAllItemsSelectable() {
		return (false);
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows (type 0) are disabled; all other rows are enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	/**
	 * Get section Title header
	 * @param caption
	 * @param section
	 * @param parent
	 * @return
	 */
	protected View getHeaderView(String caption, int section, ViewGroup parent) {
		// A new header view is inflated on every call; the section index and parent are not used
		// here.
		LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		TextView textView = (TextView)layoutInflater.inflate(R.layout.header_contacts_adapter, null);
		textView.setText(caption);
		return (textView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int temp;
		// Counts only the non-empty sections passed so far, because empty ones hit continue before
		// the increment.
		int sectionnum = 0;
		boolean isAllEmpty = false;

		for (Section section : sections) {
			if (section.adapter.getCount() == 0) {
				isAllEmpty = true;
				break;
			}
		}

		if (isAllEmpty) {
			for (Section section : sections) {
				temp = section.adapter.getCount();
				if (position < temp)		
					return (section.adapter.getView(position, convertView, parent));
				position -= temp;
			}
		} else {
			for (Section section : sections) {
				if (section.adapter.getCount() == 0) {
					continue;
				} else {
					if (position == 0) {
						// Header rows never reuse convertView.
						return (getHeaderView(section.caption, sectionnum, parent));
					} else {
						temp = section.adapter.getCount() + 1;
						if (position < temp) {
							return (section.adapter.getView(position - 1, convertView, parent));
						}
						position -= temp;
					}
				}
				sectionnum++;
			}
		}
		return (null);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when sections or their contents shift.
		return (position);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	class Section {
		String	caption;
		Adapter	adapter;
		Section(String caption, Adapter adapter) {
			this.caption = caption;
			this.adapter = adapter;
		}
	}
}
