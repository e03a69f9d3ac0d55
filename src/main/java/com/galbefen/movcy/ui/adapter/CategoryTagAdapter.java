/*
 * Lays out a flat list of category tags as RecyclerView rows. The first row shows up to six tags
 * and each later row shows up to four. getItemCount turns the list size into a row count, and
 * getItemViewType marks row 0 as the header layout. onBindViewHolder maps each row position back
 * to a slice of the list: it fills each slot's text, hides empty unselected slots and highlights
 * the slot whose item id equals the selectedId given at construction. Each slot's tap hands its
 * item, or null when the slot lies past the list end, to the one OnItemClickListener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.CategoryResponse;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

/**
 * The list is kept by reference and never copied, so changes the caller makes to it appear at the
 * next bind.
 */
public class CategoryTagAdapter extends RecyclerView.Adapter<CategoryTagAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null: getItemCount then reports no rows, so the binding code, which calls
     * items.size() directly, is never reached.
     */
    private List<CategoryResponse.DataBean> items;
    /**
     * An item id, not a list index; only the constructor sets it, so no method here moves the
     * highlight to another tag.
     */
    private int selectedId;
    /**
     * Null until setOnItemClickListener is called; until then every click handler below does
     * nothing.
     */
    private OnItemClickListener listener;

    public CategoryTagAdapter(Context context, List<CategoryResponse.DataBean> items, int selectedId) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
    }

    /**
     * Scans the list in order and returns the index of the first item whose id equals selectedId,
     * or -1 when none matches. No slot compares equal to -1, so then nothing is highlighted. The
     * bind code calls this once per slot comparison, so each bind rescans the list several times.
     */
    private int getSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == selectedId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The header covers indices 0 to 5 and each further row covers four more, so rows = 1 +
     * ceil((size - 6) / 4).
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            // An empty list still gets one header row, with six blank slots that the bind hides.
            if (items.size() <= 6) {
                return 1; // the header row holds the first six items
            } else {
                // one header row plus one normal row for every further four items
                int remaining = items.size() - 6;
                // Example: 15 items leave 9; 9 / 4 = 2 with remainder 1, so 3 normal rows and 4
                // rows in all.
                int normalRows = remaining / 4;
                // Round up: one to three leftover items still need their own row.
                if (remaining % 4 > 0) {
                    normalRows++;
                }
                return 1 + normalRows;
            }
        } else {
            // A null list yields no rows at all, unlike an empty list, which still yields the
            // header.
            return 0;
        }
    }

    /**
     * viewType comes from getItemViewType, so only row 0 inflates the six-slot header layout. The
     * same viewType is passed on so the holder looks up the matching view ids.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // TYPE_HEADER
            view = LayoutInflater.from(context).inflate(R.layout.a4agent_danser, parent, false);
        } else {
            // TYPE_NORMAL
            view = LayoutInflater.from(context).inflate(R.layout.v21activity_colour, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    /**
     * Row 0 is the header and every other row shares the four-slot layout, so normal rows can
     * reuse one another's holders but never the header's.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0; // TYPE_HEADER
        } else {
            return 1; // TYPE_NORMAL
        }
    }

    /**
     * A row position is not a list index. Row 0 covers items 0 to 5, and row p of 1 or more covers
     * items 6 + (p - 1) * 4 through three more. Text is set before visibility because the
     * empty-slot checks read back the text just written.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The size is captured once per bind: the header click handlers test this snapshot, while
        // the normal-row handlers read items.size() again at click time.
        final int itemCount = items.size();
        getSelectedPosition();

        if (position == 0) {
            // TYPE_HEADER
            holder.headerImage.setImageResource(R.drawable.b11first_maximum);
            holder.headerTitle.setText(StringResources.getInstance().getString(467));
            // A slot past the list end gets an empty string, which the checks below turn into
            // GONE. The "" + prefix turns a null name into the text "null", not an empty slot.
            holder.name1.setText(itemCount > 0 ? "" + items.get(0).getName() : "");
            holder.name2.setText(itemCount > 1 ? "" + items.get(1).getName() : "");
            holder.name3.setText(itemCount > 2 ? "" + items.get(2).getName() : "");
            holder.name4.setText(itemCount > 3 ? "" + items.get(3).getName() : "");
            holder.name5.setText(itemCount > 4 ? "" + items.get(4).getName() : "");
            holder.name6.setText(itemCount > 5 ? "" + items.get(5).getName() : "");

            // highlight the selected item, hide empty slots
            if (getSelectedPosition() == 0) {
                holder.selectedMark1.setVisibility(View.VISIBLE);
                holder.name1.setBackgroundResource(R.drawable.t12control_hauled);
            } else {
                // An unselected slot loses its mark and is hidden when its text is empty. The
                // background is set in every branch because a reused holder may still carry the
                // selected one.
                holder.selectedMark1.setVisibility(View.GONE);
                holder.name1.setVisibility(TextUtils.isEmpty(holder.name1.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name1.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == 1) {
                holder.name2.setBackgroundResource(R.drawable.t12control_hauled);
                holder.selectedMark2.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark2.setVisibility(View.GONE);
                holder.name2.setVisibility(TextUtils.isEmpty(holder.name2.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name2.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == 2) {
                holder.name3.setBackgroundResource(R.drawable.t12control_hauled);
                holder.selectedMark3.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark3.setVisibility(View.GONE);
                holder.name3.setVisibility(TextUtils.isEmpty(holder.name3.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name3.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == 3) {
                holder.name4.setBackgroundResource(R.drawable.t12control_hauled);
                holder.selectedMark4.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark4.setVisibility(View.GONE);
                holder.name4.setVisibility(TextUtils.isEmpty(holder.name4.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name4.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == 4) {
                holder.name5.setBackgroundResource(R.drawable.t12control_hauled);
                holder.selectedMark5.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark5.setVisibility(View.GONE);
                holder.name5.setBackgroundResource(R.drawable.j17solemnly_container);
                holder.name5.setVisibility(TextUtils.isEmpty(holder.name5.getText().toString()) ? View.GONE : View.VISIBLE);
            }
            if (getSelectedPosition() == 5) {
                holder.name6.setBackgroundResource(R.drawable.t12control_hauled);
                holder.selectedMark6.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark6.setVisibility(View.GONE);
                holder.name6.setVisibility(TextUtils.isEmpty(holder.name6.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name6.setBackgroundResource(R.drawable.j17solemnly_container);
            }

            // Every header slot passes 0, the header's row index, as position, so listeners must
            // tell header slots apart by the DataBean, not by position.
            holder.name1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The data stays null for a slot beyond the list end, and the listener is
                        // still called, so it must accept a null category.
                        CategoryResponse.DataBean data = null;
                        if (itemCount > 0) {
                            data = items.get(0);
                        }
                        listener.onItemClick(v, data, 0);
                    }
                }
            });
            holder.name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (itemCount > 1) {
                            data = items.get(1);
                        }
                        listener.onItemClick(v, data, 0);
                    }
                }
            });
            holder.name3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (itemCount > 2) {
                            data = items.get(2);
                        }
                        listener.onItemClick(v, data, 0);
                    }
                }
            });
            holder.name4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (itemCount > 3) {
                            data = items.get(3);
                        }
                        listener.onItemClick(v, data, 0);
                    }
                }
            });
            holder.name5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (itemCount > 4) {
                            data = items.get(4);
                        }
                        listener.onItemClick(v, data, 0);
                    }
                }
            });
            holder.name6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (itemCount > 5) {
                            data = items.get(5);
                        }
                        listener.onItemClick(v, data, 0);
                    }
                }
            });
        } else {
            // TYPE_NORMAL
            final int startIndex = 6 + (position - 1) * 4;

            // Example: for position 3, startIndex = 6 + 2 * 4 = 14. With 15 items only name1 gets
            // text (item 14), and slots 2 to 4 get empty strings and are hidden.
            holder.name1.setText(itemCount > startIndex ? "" + items.get(startIndex).getName() : "");
            holder.name2.setText(itemCount > startIndex + 1 ? "" + items.get(startIndex + 1).getName() : "");
            holder.name3.setText(itemCount > startIndex + 2 ? "" + items.get(startIndex + 2).getName() : "");
            holder.name4.setText(itemCount > startIndex + 3 ? "" + items.get(startIndex + 3).getName() : "");

            // highlight the selected item, hide empty slots
            if (getSelectedPosition() == startIndex) {
                holder.name1.setBackgroundResource(R.drawable.t12control_hauled);
                // A selected slot is made visible again here, undoing any GONE left on this reused
                // holder by an earlier bind.
                holder.name1.setVisibility(View.VISIBLE);
                holder.selectedMark1.setVisibility(View.VISIBLE);
            } else {
                // Mark, visibility and background are all reset, since a reused normal row may
                // earlier have shown a selected or empty slot.
                holder.selectedMark1.setVisibility(View.GONE);
                holder.name1.setVisibility(TextUtils.isEmpty(holder.name1.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name1.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == startIndex + 1) {
                holder.name2.setBackgroundResource(R.drawable.t12control_hauled);
                holder.name2.setVisibility(View.VISIBLE);
                holder.selectedMark2.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark2.setVisibility(View.GONE);
                holder.name2.setVisibility(TextUtils.isEmpty(holder.name2.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name2.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == startIndex + 2) {
                holder.name3.setBackgroundResource(R.drawable.t12control_hauled);
                holder.name3.setVisibility(View.VISIBLE);
                holder.selectedMark3.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark3.setVisibility(View.GONE);
                holder.name3.setVisibility(TextUtils.isEmpty(holder.name3.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name3.setBackgroundResource(R.drawable.j17solemnly_container);
            }
            if (getSelectedPosition() == startIndex + 3) {
                holder.name4.setBackgroundResource(R.drawable.t12control_hauled);
                holder.name4.setVisibility(View.VISIBLE);
                holder.selectedMark4.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark4.setVisibility(View.GONE);
                holder.name4.setVisibility(TextUtils.isEmpty(holder.name4.getText().toString()) ? View.GONE : View.VISIBLE);
                holder.name4.setBackgroundResource(R.drawable.j17solemnly_container);
            }

            // Normal-row handlers report the row position, not the item index; the tapped item
            // itself arrives as the category.
            holder.name1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        // The bound is read from the current list at click time, so if the list
                        // has shrunk below this slot since binding, the listener gets null.
                        if (items.size() > startIndex) {
                            data = items.get(startIndex);
                        }

                        listener.onItemClick(v, data, position);
                    }
                }
            });
            holder.name2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (items.size() > startIndex + 1) {
                            data = items.get(startIndex + 1);
                        }
                        listener.onItemClick(v, data, position);
                    }
                }
            });
            holder.name3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (items.size() > startIndex + 2) {
                            data = items.get(startIndex + 2);
                        }

                        listener.onItemClick(v, data, position);
                    }
                }
            });
            holder.name4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        CategoryResponse.DataBean data = null;
                        if (items.size() > startIndex + 3) {
                            data = items.get(startIndex + 3);
                        }

                        listener.onItemClick(v, data, position);
                    }
                }
            });
        }
    }

    /**
     * One holder class serves both layouts. Fields for views missing from the inflated layout stay
     * null, so normal-row holders have no header views and no fifth or sixth slot.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        // Header only
        ImageView headerImage;
        TextView headerTitle;

        // Normal type / header row shared
        TextView name1, name2, name3, name4;
        TextView name5, name6;

        ImageView selectedMark1, selectedMark2, selectedMark3, selectedMark4;
        ImageView selectedMark5, selectedMark6;

        ImageView badge1, badge2, badge3, badge4, badge5, badge6;

        /**
         * viewType must match the layout inflated in onCreateViewHolder: 0 selects the header ids
         * and any other value the four-slot ids. Slots 1 to 4 use the same ids in both layouts, so
         * the bind code handles them alike.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                // Header itemView
                headerImage = itemView.findViewById(R.id.icyq);
                headerTitle = itemView.findViewById(R.id.ikvz);

                // Shared names and marks for header
                name1 = itemView.findViewById(R.id.ipqi);
                name2 = itemView.findViewById(R.id.ippx);
                name3 = itemView.findViewById(R.id.ippn);
                name4 = itemView.findViewById(R.id.iezr);
                name5 = itemView.findViewById(R.id.ipre);
                name6 = itemView.findViewById(R.id.ieze);

                badge1 = itemView.findViewById(R.id.ibcg);
                badge2 = itemView.findViewById(R.id.ijeg);
                badge3 = itemView.findViewById(R.id.ijen);
                badge4 = itemView.findViewById(R.id.ijcb);
                badge5 = itemView.findViewById(R.id.ibbo);
                badge6 = itemView.findViewById(R.id.ijcr);

                selectedMark1 = itemView.findViewById(R.id.ipll);
                selectedMark2 = itemView.findViewById(R.id.iplq);
                selectedMark3 = itemView.findViewById(R.id.iplp);
                selectedMark4 = itemView.findViewById(R.id.iplz);
                selectedMark5 = itemView.findViewById(R.id.ipls);
                selectedMark6 = itemView.findViewById(R.id.ipng);
            } else {
                // The normal layout provides only the first four slots. name5, name6 and their
                // marks stay null, and the normal bind branch never reads them.
                name1 = itemView.findViewById(R.id.ipqi);
                name2 = itemView.findViewById(R.id.ippx);
                name3 = itemView.findViewById(R.id.ippn);
                name4 = itemView.findViewById(R.id.iezr);

                badge1 = itemView.findViewById(R.id.ibcg);
                badge2 = itemView.findViewById(R.id.ijeg);
                badge3 = itemView.findViewById(R.id.ijen);
                badge4 = itemView.findViewById(R.id.ijcb);

                selectedMark1 = itemView.findViewById(R.id.ipll);
                selectedMark2 = itemView.findViewById(R.id.iplq);
                selectedMark3 = itemView.findViewById(R.id.iplp);
                selectedMark4 = itemView.findViewById(R.id.iplz);
            }
        }
    }

    /**
     * position is the adapter row (0 for every header slot), and category is null when the tapped
     * slot has no item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, CategoryResponse.DataBean category, int position);
    }

    /**
     * Replaces any earlier listener. Handlers read the field when tapped, so a listener set after
     * binding still receives taps from rows already bound.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
