/*
 * Feed section that holds a list of contacts and the fixed code sequence START_OBJECT, 67,
 * START_OBJECT, which its constructor fills through populate.
 */
package com.valnelio.cells;

import com.valnelio.feed.cells.CellBase;
import com.valnelio.Models.ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed section listing phone contacts (view code 67).
 */
public final class ContactsCell extends CellBase {
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Kept by reference and returned as is by getContacts.
     */
    private final ArrayList<ContactModel> contacts;

    public ContactsCell(ArrayList<ContactModel> contacts) {
        this.contacts = contacts;
        populate();
    }

    public ArrayList<ContactModel> getContacts() {
        return contacts;
    }

    public List<Integer> getCodes() {
        return codes;
    }

    @Override
    public void populate() {
        // Clearing first means repeated populate calls still leave exactly three codes.
        codes.clear();
        codes.add(START_OBJECT);
        codes.add(67);
        codes.add(START_OBJECT);
    }
}
