javascript:(function(){
var links = document.querySelectorAll('.program-detail a.btn-rec');
for (var i = 0; i < links.length; i++) {
  var a = links[i];
  a.style.display = '';
  a.onclick = function(e) {
    e.preventDefault();
    var id = this.getAttribute('data-program-id') || '';
    Android.appInstalled(Android.getLinkAndroidScheme() + 'rec?program=' + encodeURIComponent(id));
    return false;
  };
}
})();
