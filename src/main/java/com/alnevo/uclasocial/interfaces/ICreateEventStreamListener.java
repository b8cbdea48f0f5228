/*
 * Navigation callbacks for creating an event: open the description or location screen for an
 * EventObject, or pop the current fragment off the back stack.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.EventObject;

public interface ICreateEventStreamListener {
    void openEventDescription(EventObject object);

    void openEventLocation(EventObject object);

    void popFragmentToOutofBackStack();
}
