// Stand-in for Matisse's ImageEngine (com.zhihu.matisse), not the real library: the system picker loads no thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
