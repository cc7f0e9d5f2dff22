/*
 * Holds home events in a LiveData; its distinctUntilChanged view notifies observers only when a
 * new event differs from the previous one by equals, with the first value always delivered.
 */
package com.sankuai.sailor.homepage.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.sankuai.sailor.homepage.event.HomeEvent;

public class HomeViewModel extends ViewModel {

    public final MutableLiveData<HomeEvent> eventLiveData = new MutableLiveData<>();
    public final LiveData<HomeEvent> distinctEventLiveData = Transformations.distinctUntilChanged(eventLiveData);
}
