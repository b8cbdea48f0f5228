/*
 * Builds a list of address-book contacts from one query over the contacts data table. While the
 * cursor is read, rows are grouped by contact id into three insertion-ordered maps: names, phones
 * and emails. One ContactObject is then made for each id that has at least one phone or email, so
 * a contact with only a name is dropped. A query failure is logged, and whatever was gathered
 * before it is still returned.
 */
package com.alnevo.uclasocial.utils.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alnevo.uclasocial.object.contactMatching.ContactObject;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the phone's address book.
 */
public class ContactUtils {

    /** Every contact with a phone number or an email: first and last name, phones and emails. */
    public static ArrayList<ContactObject> getAllPhoneContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Map<String, String[]> names = new LinkedHashMap<String, String[]>();
        Map<String, Set<String>> phones = new LinkedHashMap<String, Set<String>>();
        Map<String, Set<String>> emails = new LinkedHashMap<String, Set<String>>();
        Cursor cursor = null;
        try {
            // Columns are read by index below: 0 contact id, 1 mime type, 2 DATA1, 3 DATA2, 4
            // DATA3; for a structured name these are the display, given and family names.
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
                    ContactsContract.Data.DATA3}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0), type = cursor.getString(1), data = cursor.getString(2);
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                    // Stored as {given, family, display}; a later name row for the same id
                    // replaces an earlier one.
                    names.put(id, new String[]{cursor.getString(3), cursor.getString(4), data});
                } else if (!TextUtils.isEmpty(data) && ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type)) {
                    // Keeps only digits and plus signs, so "+1 (555) 010-2000" becomes
                    // "+15550102000", and the set then drops numbers that differ only in
                    // formatting.
                    add(phones, id, data.replaceAll("[^0-9+]", ""));
                } else if (!TextUtils.isEmpty(data) && ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(type)) {
                    add(emails, id, data.trim());
                }
            }
        } catch (Exception e) {
            LogUtils.logE("ContactUtils", "getAllPhoneContacts: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        ArrayList<ContactObject> contacts = new ArrayList<ContactObject>();
        // Ids with phones come first, then ids that have only emails, each in cursor order.
        Set<String> ids = new LinkedHashSet<String>(phones.keySet());
        ids.addAll(emails.keySet());
        for (String id : ids) {
            String[] name = names.containsKey(id) ? names.get(id) : new String[3];
            ContactObject contact = new ContactObject();
            // Falls back to the display name when there is no given name, then to an empty string.
            contact.setFirstName(name[0] != null ? name[0] : name[2] != null ? name[2] : "");
            contact.setLastName(name[1] != null ? name[1] : "");
            contact.setPhones(toArray(phones.get(id)));
            contact.setEmails(toArray(emails.get(id)));
            contacts.add(contact);
        }
        return contacts;
    }

    private static void add(Map<String, Set<String>> map, String id, String value) {
        if (!map.containsKey(id)) map.put(id, new LinkedHashSet<String>());
        map.get(id).add(value);
    }

    private static String[] toArray(Set<String> values) {
        return values == null ? new String[0] : values.toArray(new String[values.size()]);
    }
}
