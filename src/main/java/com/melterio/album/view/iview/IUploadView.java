/*
 * Upload callbacks: on success, a list of URLs, or an UploadBean for path or file uploads; one
 * shared failure method with a message.
 */
package com.melterio.album.view.iview;

import com.melterio.album.dto.UploadBean;
import com.melterio.album.view.base.IBaseView;

import java.util.ArrayList;

public interface IUploadView extends IBaseView {

    void uploadSuccess(ArrayList<String> urls);

    void uploadPathSuccess(UploadBean bean);

    void uploadFileSuccess(UploadBean bean);

    void uploadFail(String msg);
}
