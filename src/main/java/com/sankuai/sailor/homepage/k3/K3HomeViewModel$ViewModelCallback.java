/*
 * Empty callback type; the view model constructor passes a new instance to the repository's
 * bindViewModel.
 */
package com.sankuai.sailor.homepage.k3;

public final class K3HomeViewModel$ViewModelCallback {
}
