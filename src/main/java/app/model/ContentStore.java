package app.model;

import app.model2.AppEntry;

import java.util.ArrayList;
import java.util.List;

/** Holds the loaded content lists. */
public final class ContentStore {

    /**
     * Shared through static fields, so every screen reads the same lists.
     */
    public static ArrayList<AppEntry> items;

    public static List<AppEntry> itemsReadOnly;
}
