package browsertab;

import controller.AlbumController;

/**
 * A tab of the browser; the browser screen shows it as an AlbumController.
 */
public interface Tab extends AlbumController {
}
