package com.telbeza.testzapp.repository.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One entry of a hierarchical list items file, read by {@link Parser} with Jackson:
 * {"Name": "...", "items": [ ...child entries... ]}; other fields of an entry are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {
    /**
     * Capitalised to match the "Name" key, which Jackson binds by field name. items stays null for
     * an entry without children.
     */
    public String Name;
    public List<Item> items;
}
