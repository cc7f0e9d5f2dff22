package com.sankuai.sailor.kmp.components.skeleton
