/*
 * Describes names to add either singly or as a group, with an invite flag and optional media.
 * Factories fix the type and flag, and the private constructor stores names as a varargs array.
 */
package com.quasarix.chocodile.command;

import com.quasarix.chocodile.model.Pin;

import java.util.List;

public class AddFriendsCommand {
    public enum Type { SINGLE, GROUP; }
    public final String[] names;
    public final Type type;
    public boolean invite;
    public List<Pin.MediumHolder> mediums;

    public static AddFriendsCommand createSingle(String name) {
        return new AddFriendsCommand(false, Type.SINGLE, null, name);
    }

    public static AddFriendsCommand createSingleWithMediums(String name, List<Pin.MediumHolder> mediums) {
        return new AddFriendsCommand(false, Type.SINGLE, mediums, name);
    }

    public static AddFriendsCommand createGroup(List<String> names) {
        // The list is copied into an array of exact size, so later changes to the list do not
        // touch names.
        String[] array = new String[names.size()];
        names.toArray(array);
        return new AddFriendsCommand(false, Type.GROUP, null, array);
    }

    /**
     * The varargs array is stored as passed, not copied.
     */
    public static AddFriendsCommand createGroupWithMediums(List<Pin.MediumHolder> mediums, String... names) {
        return new AddFriendsCommand(false, Type.GROUP, mediums, names);
    }

    /**
     * Only this factory sets invite to true, always with SINGLE and no media.
     */
    public static AddFriendsCommand createInvite(String name) {
        return new AddFriendsCommand(true, Type.SINGLE, null, name);
    }

    private AddFriendsCommand(boolean invite, Type type, List<Pin.MediumHolder> mediums, String... names) {
        this.names = names;
        this.invite = invite;
        this.type = type;
        this.mediums = mediums;
    }
}
