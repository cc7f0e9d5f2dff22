/*
 * Lets ViewModelProvider build a K3HomeViewModel with a repository supplied at construction.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sankuai.sailor.homepage.k3.net.K3HomePageRepository;

/**
 * @desc: 创建K3HomeViewModel并传入repository
 *
 *
 */
public class K3HomeViewModelFactory implements ViewModelProvider.Factory {
    public final K3HomePageRepository repository;

    public K3HomeViewModelFactory( K3HomePageRepository repository) {
        this.repository = repository;
    }

    @Override
    @NonNull
    public final <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not consulted. Every call returns a new K3HomeViewModel that shares this
        // factory's repository.
        return (T) new K3HomeViewModel(repository);
    }
}
