package com.valvitor.mall.utils.inter;

import java.io.File;
import java.util.List;

/** Hears the files a file job (e.g. compressing pictures) has made. */
public interface FileSuccessListener {
    void successResult(List<File> files);
}
