package com.sysabex.dssgate.flow.mcLogin;

import com.sysabex.dssgate.client.dto.request.McLoginResultRequestDto;
import com.sysabex.dssgate.client.dto.response.McLoginResultResponseDto;

/**
 * Result of a mobile-connect ("fast") login: the presenter asks the gateway for it and hands it to
 * the view.
 */
public interface McLoginContract {

    interface McLoginPresenter {
        void requestResult(McLoginResultRequestDto requestDto);

        void cancel();

        /** Same as cancel(), under the name the active sessions screen uses. */
        default void cancelRequests() {
            cancel();
        }
    }

    /**
     * The login fragments answer under the first group of names, the dispatcher screen under the
     * second (on...); each name of one group stands for its partner in the other, so either kind of
     * view serves the presenter. An implementer overrides one name of every pair.
     */
    interface McLoginView {
        default void showLoading() {
            onShowLoading();
        }

        default void hideLoading() {
            onHideLoading();
        }

        default void onSessionLost() {
            onLoginSessionLost();
        }

        default void showFastLoginError(String errorMessage) {
            onQuickLoginSuccess(errorMessage);
        }

        default void setPresenter(McLoginPresenter presenter) {
            setMcLoginPresenter(presenter);
        }

        default void onLoginResult(McLoginResultResponseDto responseDto) {
            onMcLoginResultResponse(responseDto);
        }

        default void onShowLoading() {
            showLoading();
        }

        default void onHideLoading() {
            hideLoading();
        }

        default void onLoginSessionLost() {
            onSessionLost();
        }

        default void onQuickLoginSuccess(String message) {
            showFastLoginError(message);
        }

        default void setMcLoginPresenter(McLoginPresenter presenter) {
            setPresenter(presenter);
        }

        default void onMcLoginResultResponse(McLoginResultResponseDto responseDto) {
            onLoginResult(responseDto);
        }
    }
}
