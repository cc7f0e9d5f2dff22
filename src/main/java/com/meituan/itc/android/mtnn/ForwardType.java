package com.meituan.itc.android.mtnn;

/**
 * @brief The backend used for inference.
 */
public enum ForwardType {
    /**< CPU computing. */
    FORWARD_CPU,
    /**< OpenCL GPU computing. */
    FORWARD_OPENCL,
    /**< Choose one automatically. */
    FORWARD_AUTO,
    /**< OpenGL GPU computing. */
    FORWARD_OPENGL,
    /**< Vulkan GPU computing. */
    FORWARD_VULKAN,
}
