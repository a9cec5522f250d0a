package com.valnelio.Adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Flattens sections of items into one list of positions. Subclasses give counts, view types and
 * binding per section and item, and this class maps each flat position back to them.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    public Context context;
    private int totalCount = 0;
    private int[] sectionOf;
    private int[] indexInSection;

    public SectionedAdapter(Context context) {

        this.context = context;
        sectionOf = null;
        indexInSection = null;
    }


    /**
     * Should return the number of sections
     *
     * @return number of section
     */
    public abstract int getSectionCount();


    /**
     * Should return the number of items for a section
     *
     * @param sectionIndex the index of the section
     * @return number of items in that section
     */
    public abstract int getItemCountInSection(int sectionIndex);


    /**
     * Should return the view type for the item
     *
     * @param sectionIndex the index of the section
     * @param itemIndex the index of the item withing its section
     * @return the view type of the item
     */
    public abstract int getSectionItemViewType(
            int sectionIndex, int itemIndex);


    /**
     * Should bind and item to its view.
     *
     * @param holder       the holder in which to bind the view
     * @param sectionIndex the index of the section
     * @param itemIndex    the index of the item withing its section
     */
    public abstract void bindSectionItem(RecyclerView.ViewHolder holder,
                                         int sectionIndex,
                                         int itemIndex);

    /**
     * count the number of items
     */
    private void countItems() {
        totalCount = 0;

        int numout = getSectionCount();
        for (int sectionIndex = 0; sectionIndex < numout; sectionIndex++) {
            totalCount += getItemCountInSection(sectionIndex);

        }

    }

    /**
     * count the number of items and build the position map
     */
    public final void refresh() {
        // Call this after section data changes and before notifying. Until the first call,
        // getItemCount returns 0 and the position arrays are null.
        countItems();
        buildPositionMap();
    }

    /**
     * create position map to later use to map item index to section and item's
     * location in section.
     */
    private void buildPositionMap() {
        int p;
        int k;
        int sections;

        sections = getSectionCount();
        // Example: sections of 2 and 3 items give sectionOf [0,0,1,1,1] and indexInSection
        // [0,1,0,1,2].
        sectionOf = new int[this.totalCount];
        indexInSection = new int[this.totalCount];
        p = 0;
        for (int s = 0; s < sections; s++) {
            int isize = getItemCountInSection(s);

            for (int j = 0; j < isize; j++) {
                // If the section counts grow between countItems and this loop, the arrays are
                // already sized, so the extra items are left out of the map.
                if (sectionOf.length > p){
                    sectionOf[p] = s;
                    indexInSection[p] = j;

                    p++;
                }
            }
        }

    }

    /**
     * Gets section for item.
     *
     * @param itemIndex the item index
     * @return the section
     */
    public final int getSection(int itemIndex) {
        // A missing map or an out-of-range index is printed and treated as section 0.
        try {
            int section = sectionOf[itemIndex];

            return section;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Gets first position.
     *
     * @param section Section number of this adapter
     * @return the first position
     */

    public final int getFirstPosition(int section) {

        // Returns the first flat position of the section, or -1 if it has no items. It needs
        // refresh to have run.
        for (int i = 0; i < sectionOf.length; i++) {
            if (section == sectionOf[i]) {
                return i;
            }
        }
        return -1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    /**
     * The id is the flat position, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int i) {
        int section, index;

        // The position must lie in the map built by the last refresh.
        section = sectionOf[i];
        index = indexInSection[i];
        return getSectionItemViewType(section, index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int s, j;
        s = sectionOf[i];
        j = indexInSection[i];
        bindSectionItem(holder, s, j);
    }

    @Override
    public int getItemCount() {
        return totalCount;
    }


}
