// Stand-in for Matisse's GlideEngine (com.zhihu.matisse), not the real library: only constructed by the app.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
