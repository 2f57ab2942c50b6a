package com.telbeza.testzapp.repository.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One entry of a hierarchical list items file, read by {@link Parser} with Jackson:
 * {"Name": "...", "TargetId": "...", "items": [ ...child entries... ]}; TargetId names the topic
 * (see TitleDataManager.getTopic) of an entry that opens one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {
    public String Name;
    public String TargetId;
    public List<Item> items;
}
