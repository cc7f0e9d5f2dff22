/*
 * Empty open ViewModel subclass that adds no state or behavior of its own.
 */
package com.sankuai.sailor.kmp.base

import androidx.lifecycle.ViewModel

open class KBaseViewModel : ViewModel()
