javascript:(function(){
var nodes = document.querySelectorAll('a.btn-series-watch');
for (var i = 0; i < nodes.length; i++) { nodes[i].style.display = 'none'; }
})();
