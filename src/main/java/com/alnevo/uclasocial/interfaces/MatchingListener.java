/*
 * Matching callbacks: a match result with the user, a seconds count and a game state, a list of
 * candidate users, an int error, or the start of validation.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

public interface MatchingListener {
    void isMatching(boolean isMatching, User ob, long seconds, int gameState);
    void matchingUsers(ArrayList<User> objects);
    void error(int error);
    void startValidate();
}
