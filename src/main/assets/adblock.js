// Injected by the in-app browser when a page has loaded: hides the page's ad slots
// (ad-network frames and the containers that the common ad tags use), also those added later.
(function () {
  var ads = 'ins.adsbygoogle, [id^="google_ads"], [id^="div-gpt-ad"], iframe[src*="doubleclick.net"], '
      + 'iframe[src*="googlesyndication.com"], iframe[src*="amazon-adsystem.com"]';
  function hide() {
    var found = document.querySelectorAll(ads);
    for (var i = 0; i < found.length; i++) found[i].style.display = 'none';
  }
  hide();
  new MutationObserver(hide).observe(document.documentElement, { childList: true, subtree: true });
})();
