/*
 * Tracks a static stack of integer indexes shared by the whole process. setCurrent pushes, pop
 * removes the top, and getCurrent and getPrevious read the top two entries, returning -1 when
 * there are too few.
 */
package com.alnevo.uclasocial.managers;

import java.util.Stack;

public class AlnevoIndexActivityManager {

    private static Stack<Integer> mStackIndex = new Stack<>();


    public static int getCurrent(){
        if(!mStackIndex.isEmpty())
            return mStackIndex.elementAt(mStackIndex.size() - 1);
        return -1;
    }

    /**
     * After setCurrent(3) then setCurrent(5), getCurrent gives 5 and getPrevious gives 3.
     */
    public static int getPrevious() {
        if (mStackIndex.size() > 1) {
            return mStackIndex.elementAt(mStackIndex.size() - 2);
        }
        return -1;
    }

    public static void setCurrent(int currentIndex){
        mStackIndex.push(currentIndex);
    }

    public static void pop() {
        if(!mStackIndex.isEmpty())
            mStackIndex.pop();
    }

    public static void reset(){
        mStackIndex.clear();
    }
}
